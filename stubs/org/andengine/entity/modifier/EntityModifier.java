/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs as the engine ticks; the entity drops it when finished unless told not to. */
public abstract class EntityModifier {
	private boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;

	public boolean isFinished() {
		return this.mFinished;
	}

	public boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	public void reset() {
		this.mFinished = false;
	}

	/** Returns the seconds left over once it has finished. */
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return pSecondsElapsed;
		}
		final float secondsLeft = this.onAdvance(pSecondsElapsed, pItem);
		if (this.mFinished) {
			this.onModifierFinished(pItem);
		}
		return secondsLeft;
	}

	/** Advances and calls finish() when done; returns the seconds it did not use. */
	protected abstract float onAdvance(float pSecondsElapsed, IEntity pItem);

	protected void finish() {
		this.mFinished = true;
	}

	protected void onModifierFinished(final IEntity pItem) {
	}
}
