/*
 * Scatters twelve semi-transparent decorative sprites over the scene as background. The instance
 * keeps no reference; the scene owns the sprites. Positions are fractions of the 1235x2009 game
 * field, and many lie outside it. Negative x values reach as far as -1.7 * 1235 = -2099.5, around
 * the records panel placed at x -2009. Values above 1 lie right of the field. Created before
 * Records and the layers, so it is attached earlier and draws beneath them.
 */
package com.renvinia;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class Musor {

	/**
	 * Shared alpha for every decoration.
	 */
	private float alpha=0.85f; 
	Musor(Scene mScene)
	{
	// One variable is reused for each sprite. Only the scene keeps the earlier ones.
	Sprite sprite;
	sprite =new Sprite(0, 0, Texture.SkillXRegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	sprite.setPosition(RM.widthGameField*0.85f,RM.heightGameField*0.8f);
	sprite.setRotation(20);
	sprite.setAlpha(alpha);
	
	sprite =new Sprite(0, 0, Texture.SkillBlinkRegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	sprite.setPosition(RM.widthGameField*0.7f,RM.heightGameField*0.15f);
	sprite.setRotation(-20);
	sprite.setAlpha(alpha);

	sprite =new Sprite(0, 0, Texture.SkillORegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	sprite.setPosition(RM.widthGameField*0.2f,RM.heightGameField*0.0f);
	sprite.setRotation(10);
	sprite.setAlpha(alpha);

	sprite =new Sprite(0, 0, Texture.SkillAllUpRegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	sprite.setPosition(RM.widthGameField*-0.1f,RM.heightGameField*0.3f);
	sprite.setRotation(-10);
	sprite.setAlpha(alpha);

	sprite =new Sprite(0, 0, Texture.SkillXRegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	// Places this sprite at 1358.5, just past the field's right edge.
	sprite.setPosition(RM.widthGameField*1.1f,RM.heightGameField*0.0f);
	sprite.setRotation(-15);
	sprite.setAlpha(alpha);
	
	sprite =new Sprite(0, 0, Texture.SkillAllUpRegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	sprite.setPosition(RM.widthGameField*1.3f,RM.heightGameField*0.5f);
	sprite.setRotation(-5);
	sprite.setAlpha(alpha);
	
	sprite =new Sprite(0, 0, Texture.SkillORegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	sprite.setPosition(RM.widthGameField*0.2f,RM.heightGameField*1.0f);
	sprite.setRotation(-15);
	sprite.setAlpha(alpha);

	sprite =new Sprite(0, 0, Texture.SkillXRegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	// Places this sprite a full field width to the left, at x -1235.
	sprite.setPosition(RM.widthGameField*-1.0f,RM.heightGameField*0.05f);
	sprite.setRotation(20);
	sprite.setAlpha(alpha);

	sprite =new Sprite(0, 0, Texture.SkillORegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	sprite.setPosition(RM.widthGameField*-0.8f,RM.heightGameField*0.6f);
	sprite.setRotation(-15);
	sprite.setAlpha(alpha);
	
	sprite =new Sprite(0, 0, Texture.SkillBlinkRegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	// The leftmost decoration sits at x -2099.5, beyond the records panel's left edge.
	sprite.setPosition(RM.widthGameField*-1.7f,RM.heightGameField*0.4f);
	sprite.setRotation(15);
	sprite.setAlpha(alpha);

	sprite =new Sprite(0, 0, Texture.SkillAllUpRegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	sprite.setPosition(RM.widthGameField*-1.4f,RM.heightGameField*0.8f);
	sprite.setRotation(-25);
	sprite.setAlpha(alpha);

	sprite =new Sprite(0, 0, Texture.SkillBlinkRegion, RM.mEngine.getVertexBufferObjectManager());
	mScene.attachChild(sprite);
	sprite.setPosition(RM.widthGameField*-0.5f,RM.heightGameField*0.2f);
	sprite.setRotation(-20);
	sprite.setAlpha(alpha);

	}
}
