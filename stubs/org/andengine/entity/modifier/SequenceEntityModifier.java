/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers one after another. */
public class SequenceEntityModifier extends EntityModifier {
	private final EntityModifier[] mEntityModifiers;
	private int mCurrentIndex;

	public SequenceEntityModifier(final EntityModifier... pEntityModifiers) {
		this.mEntityModifiers = pEntityModifiers;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrentIndex = 0;
		for (final EntityModifier entityModifier : this.mEntityModifiers) {
			entityModifier.reset();
		}
	}

	@Override
	protected float onAdvance(float pSecondsElapsed, final IEntity pItem) {
		for (; this.mCurrentIndex < this.mEntityModifiers.length; this.mCurrentIndex++) {
			pSecondsElapsed = this.mEntityModifiers[this.mCurrentIndex].onUpdate(pSecondsElapsed, pItem);
			if (!this.mEntityModifiers[this.mCurrentIndex].isFinished()) {
				return 0;
			}
		}
		this.finish();
		return pSecondsElapsed;
	}
}
