/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene laid over the camera: its coordinates are relative to the camera's top left corner. */
public class HUD extends Scene {
}
