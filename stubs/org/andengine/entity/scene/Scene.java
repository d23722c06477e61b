/*
 * Stand-in for AndEngine's Scene: the root entity, its background and its touch areas. A touch
 * goes to the areas from the last registered to the first that holds the point, until one's
 * onAreaTouched returns true. With binding on action down, the area that took the down also gets
 * the moves and the up that follow.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.IShape;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Background mBackground;
	private final ArrayList<IShape> mTouchAreas = new ArrayList<IShape>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private IShape mBoundTouchArea;

	public void setBackground(final Background pBackground) {
		this.mBackground = pBackground;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void registerTouchArea(final IShape pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final IShape pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		final IShape bound = this.mBoundTouchArea;
		if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
			this.mBoundTouchArea = null;
		}
		if (bound != null && action != TouchEvent.ACTION_DOWN) {
			return this.onAreaTouched(bound, pSceneTouchEvent);
		}
		// A handler may register and unregister areas, so the pass runs over a copy.
		final ArrayList<IShape> areas = new ArrayList<IShape>(this.mTouchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			final IShape area = areas.get(i);
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& this.onAreaTouched(area, pSceneTouchEvent)) {
				if (this.mTouchAreaBindingOnActionDownEnabled && action == TouchEvent.ACTION_DOWN) {
					this.mBoundTouchArea = area;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onAreaTouched(final IShape pArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pArea.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(),
				pSceneTouchEvent.getY());
		return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
