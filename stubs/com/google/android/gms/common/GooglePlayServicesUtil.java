/* Stand-in for Google Play services (not served in a form that runs here): only what the game calls. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {
	public static Dialog getErrorDialog(final int pErrorCode, final Activity pActivity, final int pRequestCode) {
		final String error = pErrorCode == ConnectionResult.NETWORK_ERROR ? "A network error occurred" : "Error " + pErrorCode;
		return new AlertDialog.Builder(pActivity).setTitle("Google Play services").setMessage(error + ". Please retry.").create();
	}
}
