/* Stand-in for Google Play services (not served in a form that runs here): only what the game calls. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
	public static final int SIGN_IN_REQUIRED = 4;
	public static final int RESOLUTION_REQUIRED = 6;
	public static final int NETWORK_ERROR = 7;

	private final int mErrorCode;

	public ConnectionResult(final int pErrorCode) {
		this.mErrorCode = pErrorCode;
	}

	public int getErrorCode() {
		return this.mErrorCode;
	}

	public boolean hasResolution() {
		return this.mErrorCode == SIGN_IN_REQUIRED || this.mErrorCode == RESOLUTION_REQUIRED;
	}

	/** Starts the sign-in screen for result. */
	public void startResolutionForResult(final Activity pActivity, final int pRequestCode) throws IntentSender.SendIntentException {
		if (!this.hasResolution()) {
			throw new IntentSender.SendIntentException("No resolution for error " + this.mErrorCode);
		}
		pActivity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN"), pRequestCode);
	}
}
