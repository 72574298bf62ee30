/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends SingleValueSpanEntityModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		super(pDuration, pFromY, pToY);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pY) {
		pItem.setY(pY);
	}
}
