/*
 * Fades an entity's alpha from a start value to an end value over 15 scene updates. It takes one
 * table step per update whatever the elapsed time, and on the update after the last step it
 * unregisters itself.
 */
package com.renvinia;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class MAlpha implements IUpdateHandler {
	private static final float[] func = { 1f, 0.99f, 0.97f, 0.95f,
			0.93f, 0.89f, 0.85f, 0.8f,	0.73f, 0.66f, 0.57f, 0.47f, 0.35f, 0.2f, 0 };

	private float start = 0;
	private float end = 0;
	
	private Entity entity;
	private int index = 0;
	private IEndAction endAction;
	private boolean reverse;

	MAlpha(Entity entity, float start_a, float end_a) {
		this.entity = entity;
		RM.mScene.registerUpdateHandler(this);
		this.start = start_a;
		this.end = end_a;
		entity.setAlpha(start_a);
		reverse = end_a < start_a;
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (index >= func.length) {
			RM.mScene.unregisterUpdateHandler(this);
			if (endAction != null) endAction.end();
		}
		else {
			// Both branches begin at start_a and finish at end_a; the reverse branch reads the
			// table backwards. E.g. fading 1 to 0, step 7 gives 1 - 0.8 = 0.2.
			if(reverse) entity.setAlpha(start - func[func.length-1-index]*(start-end));
			else entity.setAlpha(end - func[index]*(end-start));
			index++;
		}
	}

	@Override
	public void reset() {	
	}
}
