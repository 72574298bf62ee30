/* Stand-in for the popup ad SDK (an ad service, not served): logs that it was asked for. */
package com.example.adsdk_demo2;

import android.content.Context;
import android.util.Log;

public class PopupAd {
	public PopupAd(final Context pContext) {
		Log.i("PopupAd", "popup ad requested for " + pContext.getPackageName());
	}
}
