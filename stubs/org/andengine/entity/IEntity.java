/* Stand-in for AndEngine (GLES2 branch), which is not served: only what the game calls. */
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setY(float pY);

	void setScale(float pScale);
}
