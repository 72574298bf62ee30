/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public int getARGBPackedInt() {
		return android.graphics.Color.rgb((int) (this.mRed * 255), (int) (this.mGreen * 255), (int) (this.mBlue * 255));
	}
}
