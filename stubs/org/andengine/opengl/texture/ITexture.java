/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.opengl.texture;

public interface ITexture {
	/** No GPU here: nothing to upload. */
	void load();
}
