/* Stand-in for Google Play services (not served in a form that runs here): only what the game calls. */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int mWidth;
	private final int mHeight;

	public AdSize(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public String toString() {
		return this.mWidth + "x" + this.mHeight;
	}
}
