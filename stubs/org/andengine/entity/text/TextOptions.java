/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

/** Alignment shows only in drawn lines, and nothing is drawn here. */
public class TextOptions {
	public TextOptions(final HorizontalAlign pHorizontalAlign) {
	}
}
