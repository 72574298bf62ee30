/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

/** Measures text with its typeface and size; no glyphs are drawn here. */
public class Font {
	private final Paint mPaint = new Paint();

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final Color pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor.getARGBPackedInt());
	}

	public float measureText(final CharSequence pText) {
		return this.mPaint.measureText(pText.toString());
	}

	/** A line is as tall as the font's size. */
	public float getLineHeight() {
		return this.mPaint.getTextSize();
	}

	public void load() {
	}
}
