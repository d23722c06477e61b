/*
 * Moves an entity in a straight line to a target over 15 scene updates, using an ease-in-out
 * table. The target is either a grid cell (index times RM.wihi) or another entity's position. The
 * start position is taken at construction, and after the last step the next update unregisters and
 * calls the optional end action.
 */
package com.renvinia;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class MMotion implements IUpdateHandler {
	private static final float[] func = { 0.006f, 0.027f, 0.064f, 0.122f, 0.204f,
			0.309f, 0.434f, 0.566f, 0.691f, 0.796f, 0.878f, 0.936f,
			0.973f, 0.994f, 1f };
	private float start_x = 0;
	private float start_y = 0;
	private float end_x = 0;
	private float end_y = 0;
	
	private Entity entity;
	private int index = 0;
	private IEndAction endAction;

	MMotion(Entity entity, int end_ix, int end_iy) {
		this.entity = entity;
		RM.mScene.registerUpdateHandler(this);
		this.end_x = RM.wihi * end_ix;
		this.end_y = RM.wihi * end_iy;
		start_x = entity.getX();
		start_y = entity.getY();
	}
	MMotion(Entity entity, Entity position) {
		this.entity = entity;	
		RM.mScene.registerUpdateHandler(this);
		this.end_x = position.getX();
		this.end_y = position.getY();
		start_x = entity.getX();
		start_y = entity.getY();
	}

	MMotion(Entity entity, int end_ix, int end_iy, IEndAction endAction) {
		this(entity, end_ix, end_iy);
		this.endAction = endAction;
	}
	MMotion(Entity entity, Entity position, IEndAction endAction) {
		this(entity, position);
		this.endAction = endAction;
	}
	
	/**
	 * E.g. a move from x 0 to two cells away lands at step 7 on 0 + 0.566 * 2 * RM.wihi.
	 */
	public float get_x() {
		float Ax = end_x - start_x;				
		return start_x + func[index]*Ax;
	}
	public float get_y() {
		float Ay = end_y - start_y;		
		return start_y + func[index]*Ay;
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (index >= func.length) {
			RM.mScene.unregisterUpdateHandler(this);
			if (endAction != null) endAction.end();
		}
		else {
			entity.setPosition(this.get_x(), this.get_y());
			index++;
		}
	}

	@Override
	public void reset() {	
	}
}
