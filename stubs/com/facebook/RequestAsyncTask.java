/* Stand-in for the Facebook SDK 3 (a sign-in service, not served): only what the game calls. */
package com.facebook;

import android.os.AsyncTask;

/** Runs the request off the main thread and answers its callback on it. */
public class RequestAsyncTask extends AsyncTask<Void, Void, Response> {
	private final Request mRequest;

	public RequestAsyncTask(final Request pRequest) {
		this.mRequest = pRequest;
	}

	@Override
	protected Response doInBackground(final Void... pParams) {
		return this.mRequest.executeAndWait();
	}

	@Override
	protected void onPostExecute(final Response pResponse) {
		this.mRequest.onCompleted(pResponse);
	}
}
