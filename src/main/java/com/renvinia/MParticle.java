/*
 * Fades a particle through 15 alpha steps, one step per scene update, and then unregisters itself
 * and detaches the particle from its layer.
 */
package com.renvinia;

import org.andengine.engine.handler.IUpdateHandler;

public class MParticle implements IUpdateHandler {

	private static final float[] alphaCurve={1,0.99f,0.97f,0.95f,0.93f,0.89f,0.85f,0.80f,0.73f,0.66f,0.57f,0.47f,0.35f,0.2f,0};

	float di=0;
	private Particle entity;
	private float index=0;

	MParticle(Particle entity, float di)
	{
		this.di=di;
		this.entity= entity;		
		RM.mScene.registerUpdateHandler(this);
		entity.setAlpha(alphaCurve[0]);
	}


	@Override
	public void onUpdate(float pSecondsElapsed) {
		if ((int)index>=alphaCurve.length)
		{
			RM.mScene.unregisterUpdateHandler(this);		
			entity.layer.detachChild(entity);
		}
		else
		{
			entity.sprite.setAlpha(alphaCurve[(int)index]);
			// di sets the speed. With di 0.5, each step shows for two updates, so the fade takes
			// 30 updates and the 31st update removes the particle.
			index+=di;
			
		}
	}

	@Override
	public void reset() 
	{
	}
}
