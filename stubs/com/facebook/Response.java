/* Stand-in for the Facebook SDK 3 (a sign-in service, not served): only what the game calls. */
package com.facebook;

import com.facebook.model.GraphObject;

/** Either a graph object or an error. */
public class Response {
	private final GraphObject mGraphObject;
	private final String mError;

	Response(final GraphObject pGraphObject, final String pError) {
		this.mGraphObject = pGraphObject;
		this.mError = pError;
	}

	public GraphObject getGraphObject() {
		return this.mGraphObject;
	}

	public String getError() {
		return this.mError;
	}
}
