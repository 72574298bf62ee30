/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.opengl.view;

public interface IRendererListener {
	void onSurfaceCreated();
}
