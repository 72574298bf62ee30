/* Stand-in for the Umeng analytics SDK (an analytics service, not served): logs what it is asked. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onResume(final Context pContext) {
		Log.i(TAG, "onResume " + pContext.getClass().getSimpleName());
	}

	public static void onPause(final Context pContext) {
		Log.i(TAG, "onPause " + pContext.getClass().getSimpleName());
	}
}
