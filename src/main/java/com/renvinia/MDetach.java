/*
 * Detaches an entity from a parent after a fixed delay. The handler counts 16 scene updates, the
 * length of its table, and on the next update unregisters itself and removes the entity.
 */
package com.renvinia;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class MDetach implements IUpdateHandler {
	private static final float[] func = { 0.006f, 0.027f, 0.064f, 0.122f, 0.204f,
			0.309f, 0.434f, 0.566f, 0.691f, 0.796f, 0.878f, 0.936f,
			0.973f, 0.994f, 1f , 1f};
	private Entity entity;
	private Entity layer;
	private int index = 0;

	MDetach(Entity layer, Entity entity) {
		this.entity = entity;
		this.layer = layer;
		RM.mScene.registerUpdateHandler(this);
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (index >= func.length) {
			RM.mScene.unregisterUpdateHandler(this);
			this.layer.detachChild(entity);
		}
		else {
			index++;
		}
	}

	@Override
	public void reset() {	
	}
}
