/*
 * Stand-in for AndEngine's RectangularShape: an entity with a size, whose box (the size times the
 * scale, centred on the position) takes the scene's touches once registered as a touch area.
 */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class RectangularShape extends Entity implements IShape {
	private float mWidth;
	private float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	protected void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/**
	 * From the box's lower left corner, in unscaled units.
	 */
	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		return new float[] { (pX - this.getSceneX()) / this.getScaleX() + this.mWidth / 2,
				(pY - this.getSceneY()) / this.getScaleX() + this.mHeight / 2 };
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
