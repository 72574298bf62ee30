/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.engine.options;

/** The manifest fixes the orientation here. */
public enum ScreenOrientation {
	PORTRAIT_FIXED
}
