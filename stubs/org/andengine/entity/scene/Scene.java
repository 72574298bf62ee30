/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/** Touch areas in order of registration; the first that contains the point and takes it wins. */
public class Scene extends Entity {
	private final List<Entity> mTouchAreas = new CopyOnWriteArrayList<Entity>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	/**
	 * One binding is shared by all fingers here, while AndEngine keeps one bound area per pointer
	 * ID, so two fingers pressed at once can replace each other's binding.
	 */
	private Entity mBoundTouchArea;

	public void registerTouchArea(final Entity pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final Entity pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
		this.mBoundTouchArea = null;
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		if (this.mBoundTouchArea != null && action != TouchEvent.ACTION_DOWN) {
			final Entity bound = this.mBoundTouchArea;
			if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
				this.mBoundTouchArea = null;
			}
			return onAreaTouched(bound, pSceneTouchEvent);
		}
		for (final Entity touchArea : this.mTouchAreas) {
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && onAreaTouched(touchArea, pSceneTouchEvent)) {
				if (this.mTouchAreaBindingOnActionDownEnabled && action == TouchEvent.ACTION_DOWN) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private static boolean onAreaTouched(final Entity pTouchArea, final TouchEvent pSceneTouchEvent) {
		final float[] origin = pTouchArea.convertLocalToSceneCoordinates(0, 0);
		return pTouchArea.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX() - origin[0], pSceneTouchEvent.getY() - origin[1]);
	}
}
