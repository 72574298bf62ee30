/* Stand-in for Google Analytics v3 (an analytics service, not served): logs what it is asked. */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
	private static final String TAG = "EasyTracker";
	private static EasyTracker sInstance;

	public static synchronized EasyTracker getInstance(final Context pContext) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public void activityStart(final Activity pActivity) {
		Log.i(TAG, "activityStart " + pActivity.getClass().getSimpleName());
	}

	public void activityStop(final Activity pActivity) {
		Log.i(TAG, "activityStop " + pActivity.getClass().getSimpleName());
	}

	/**
	 * This only logs the hit; the real EasyTracker sends hits to Google Analytics.
	 */
	public void send(final Map<String, String> pParams) {
		Log.i(TAG, "send " + pParams);
	}
}
