/*
 * Delays an end action by counting scene updates. Only the curve's length matters, so the action
 * fires on the 17th update, at least 0.34 s under the engine's 50 updates/s cap.
 */
package com.renvinia;

import org.andengine.engine.handler.IUpdateHandler;

public class MWaitEnd implements IUpdateHandler {

	private static final float[] easeCurve={0.006f,0.027f,0.064f,0.122f,
		0.204f,0.309f,0.434f,0.566f,0.691f,0.796f,0.878f,
		0.936f,0.973f,0.994f,1.0f,1.0f};

		
		private int index=0;
		private IEndAction endAction;
		

		MWaitEnd(IEndAction endAction)
		{			
			this.endAction=endAction;
			RM.mScene.registerUpdateHandler(this);
		}

		
		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Elapsed time is not used, so slow frames lengthen the wait.
			if (index>=easeCurve.length)
			{
				RM.mScene.unregisterUpdateHandler(this);
				if (endAction!=null)
				{
				endAction.end();
				}
			}
			else
			{			
				index+=1;
			}
		}

		@Override
		public void reset() 
		{
		}			
	}
