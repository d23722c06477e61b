/*
 * Moves the camera between screen layers. Each set method acts only while RM.touchEnable is true:
 * it records a layer index, blocks touches and registers an Update. Update then moves the camera
 * center along RM.func each frame, restores touch and detaches oldLayer.
 */
package com.renvinia;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class LayerManager {

	public static int layer = 0;
	public static Entity oldLayer;

	public void setMenu(){
		// Touch stays off until the running Update finishes, so calls made mid-transition are
		// dropped.
		if(RM.touchEnable){
			layer = 0;
			RM.touchEnable = false;
			// The target subtracts the same offsets LayerMenu gives its inner layer; the other
			// setters add their layer's x and y.
			RM.mCamera.registerUpdateHandler(new Update(RM.widthGameField/2 - RM.widthGameField*0.03846f - RM.wihi/2,
					RM.heightGameField/2 - RM.heightGameField*0.03086f - RM.wihi/2));
		}
	}
	public void setRecords(){
		if(RM.touchEnable){
			layer = 1;
			RM.touchEnable = false;
			RM.mCamera.registerUpdateHandler(new Update(Records.x + RM.widthGameField/2 - RM.widthGameField*0.03846f - RM.wihi/2,
					Records.y + RM.heightGameField/2 - RM.heightGameField*0.03086f - RM.wihi/2));
		}
	}
	public void setPuzzle(){
		if(RM.touchEnable){
			layer = 2;
			RM.touchEnable = false;
			RM.mCamera.registerUpdateHandler(new Update(LayerPuzzle.x + RM.widthGameField/2 - RM.widthGameField*0.03846f - RM.wihi/2,
					LayerPuzzle.y + RM.heightGameField/2 - RM.heightGameField*0.03086f - RM.wihi/2));
		}
	}
	public void setDontStop(){
		if(RM.touchEnable){
			layer = 3;
			RM.touchEnable = false;
			RM.mCamera.registerUpdateHandler(new Update(LayerDS.x + RM.widthGameField/2 - RM.widthGameField*0.03846f - RM.wihi/2,
					LayerDS.y + RM.heightGameField/2 - RM.heightGameField*0.03086f - RM.wihi/2));
		}
	}
	// Moves the camera center step by step along RM.func towards the target layer
	private class Update implements IUpdateHandler{

		private float x=0f;
		private float y=0f;
		private float ex=0f;
		private float ey=0f;
		private int index = 0;
		
		Update(float ex, float ey){
			// The start is fixed here, so each step interpolates from the original position rather
			// than compounding.
			x = RM.mCamera.getCenterX();
			y = RM.mCamera.getCenterY();
			this.ex = ex;
			this.ey = ey;
		}
		@Override
		public void onUpdate(float pSecondsElapsed) {
			if(index >= RM.func.length){
				RM.mCamera.unregisterUpdateHandler(this);
				RM.touchEnable = true;
				if(oldLayer != null){
					RM.mScene.detachChild(oldLayer);
					oldLayer = null;
				}
			}else{
				// With start x 0, ex 100 and factor 0.5, center x becomes 50; the handler ends the
				// frame after the last factor, or at once if RM.func is empty.
				RM.mCamera.setCenter(x+(ex-x)*RM.func[index], y+(ey-y)*RM.func[index]);
				index++;
			}
		}

		@Override
		public void reset() {

		}
		
	}
}
