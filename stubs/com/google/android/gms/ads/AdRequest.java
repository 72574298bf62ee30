/* Stand-in for Google Play services (not served in a form that runs here): only what the game calls. */
package com.google.android.gms.ads;

/** A plain request: no targeting. */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
