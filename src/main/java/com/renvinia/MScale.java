/*
 * Animates an entity's scale from first to second along a 15-step ease curve, one step per scene
 * update. It then unregisters itself and runs an end action if one is set.
 */
package com.renvinia;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class MScale implements IUpdateHandler {

		private static final float[] scaleCurve={0.006f,0.027f,0.064f,0.122f,
		0.204f,0.309f,0.434f,0.566f,0.691f,0.796f,0.878f,
		0.936f,0.973f,0.994f,1.0f};

		
		private int index=0;
		private IEndAction endAction;
		private Entity entity;
		private float first;
		private float second;


		MScale(Entity entity, float first, float second)
		{		
			this.entity= entity;		
			RM.mScene.registerUpdateHandler(this);
			this.first=first;
			this.second=second;
			entity.setScale(first);
		}

	    public float get_scale()
	    {
	    	float span=(second-first);	    	
	    	// Interpolates along the curve. With first 1, second 3 and index 7, this gives 1 +
	    	// 0.566 * 2 = 2.132. The last entry, 1.0, lands exactly on second.
	    	return first+(scaleCurve[index])*span;
	    }
		
		@Override
		public void onUpdate(float pSecondsElapsed) {
			if (index>=scaleCurve.length)
			{
				RM.mScene.unregisterUpdateHandler(this);
				if (endAction!=null)
				{
				endAction.end();
				}
			}
			else
			{			
				entity.setScale(this.get_scale());
				index+=1;
			}
		}

		@Override
		public void reset() 
		{
		}			
	}
