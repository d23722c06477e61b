/*
 * A trail segment entity that wraps one sprite and attaches itself to a given layer at (x, y). The
 * layer is kept so MParticle can detach it after fading.
 */
package com.renvinia;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class Particle extends Entity {

	public Sprite sprite;
	public Entity layer;
	
	Particle(Entity layer, float x, float y,int direction)
	{
		TextureRegion cTR=null;
		// Direction picks the texture: 0 uses Trail0, 1 and 3 use Trail1, and 2 and 4 use Trail2.
		// Only 0 to 4 choose a region.
		if ((direction==0))
			cTR=Texture.TrailRegion0;
		else
		if ((direction==1)||(direction==3))
			cTR=Texture.TrailRegion1;
		else
		if ((direction==2)||(direction==4))
			cTR=Texture.TrailRegion2;

		sprite=new Sprite(0, 0, cTR, RM.mActivity.getVertexBufferObjectManager());
		// Directions 3 and 4 reuse the textures of 1 and 2, turned 90 degrees.
		if ((direction==3)||(direction==4))
			sprite.setRotation(90);
		this.layer=layer;
		this.attachChild(sprite);
		layer.attachChild(this);
		this.setPosition(x,y);		
	}

}
