/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

public interface IInputStreamOpener {
	InputStream open() throws IOException;
}
