/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.opengl.texture;

/** Filtering shows only when drawing, and nothing is drawn here. */
public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
