/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.opengl.vbo;

/** No GPU or audio device here: nothing to manage, the type is handed on as the engine does. */
public class VertexBufferObjectManager {
}
