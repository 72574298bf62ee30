/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.util;

public enum HorizontalAlign {
	CENTER
}
