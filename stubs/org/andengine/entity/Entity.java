/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.modifier.EntityModifier;
import org.andengine.input.touch.TouchEvent;

/** Position relative to the parent, size, scale, visibility, children and modifiers. */
public class Entity implements IEntity {
	protected float mWidth;
	protected float mHeight;
	private float mX;
	private float mY;
	private float mScale = 1;
	/**
	 * The scale centre starts at the entity's corner for every entity here, sprites and texts
	 * included, while AndEngine's rectangular shapes start theirs at the middle of their width and
	 * height.
	 */
	private float mScaleCenterX;
	private float mScaleCenterY;
	private boolean mVisible = true;
	private Entity mParent;
	private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
	private final List<EntityModifier> mEntityModifiers = new CopyOnWriteArrayList<EntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public boolean hasParent() {
		return this.mParent != null;
	}

	public Entity getParent() {
		return this.mParent;
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public List<Entity> getChildren() {
		return this.mChildren;
	}

	public void attachChild(final Entity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public void detachChildren() {
		for (final Entity child : this.mChildren) {
			this.detachChild(child);
		}
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	/** No GPU buffers to free here. */
	public void dispose() {
	}

	public void registerEntityModifier(final EntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final EntityModifier modifier : this.mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final Entity child : this.mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Scale is left out: it only shows around the scale centre, which is drawn here by no one. */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] coordinates = { this.mX + pX, this.mY + pY };
		for (Entity parent = this.mParent; parent != null; parent = parent.mParent) {
			coordinates[0] += parent.mX;
			coordinates[1] += parent.mY;
		}
		return coordinates;
	}

	/** True when the scene point falls on this entity as scaled around its scale centre. */
	public boolean contains(final float pX, final float pY) {
		final float[] origin = this.convertLocalToSceneCoordinates(0, 0);
		final float x = (pX - origin[0] - this.mScaleCenterX) / this.mScale + this.mScaleCenterX;
		final float y = (pY - origin[1] - this.mScaleCenterY) / this.mScale + this.mScaleCenterY;
		return x >= 0 && y >= 0 && x < this.mWidth && y < this.mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
