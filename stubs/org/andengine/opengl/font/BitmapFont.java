/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.util.color.Color;

/** The font asset is read as a typeface; it carries no size, so it is measured at 72. */
public class BitmapFont extends Font {
	private static final float SIZE = 72;

	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
		super(null, null, Typeface.createFromAsset(pAssetManager, pAssetPath), SIZE, true, Color.WHITE);
	}
}
