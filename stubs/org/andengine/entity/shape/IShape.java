/*
 * Stand-in for AndEngine's IShape as a touch area of the scene.
 */
package org.andengine.entity.shape;

import org.andengine.input.touch.TouchEvent;

public interface IShape {
	public boolean contains(float pX, float pY);

	public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
