/*
 * A penalty piece kept in the coin grid at half-cell indices, placed like a coin. Its move passes
 * no end action and its end() is empty, so landing on the main entity does nothing by itself. When
 * collide runs, it plays the fail sound, removes the piece and adds one to the layer's max score
 * rather than the score.
 */
package com.renvinia;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class CoinBlack extends Entity implements IEndAction,IGridEntity {
	private Sprite sprite;
	private int ix;
	private int iy;
	CoinLayer layer;
	CoinBlack(CoinLayer layer, int ix, int iy) {
		this.ix = ix;
		this.iy = iy;
		sprite = new Sprite(0, 0, Texture.CoinBlackRegion,
				RM.mActivity.getVertexBufferObjectManager());
		attachChild(sprite);
		setPosition(RM.wihi * ix / 2, RM.wihi
				* iy / 2);
		layer.Grid[ix][iy] = this;
		layer.attachChild(this);
		this.layer = layer;
	}

	public void move(int ix, int iy) {
		new MMotion(this,
				new Entity(RM.wihi * ix / 2,
						RM.wihi * iy / 2));
		layer.Grid[this.ix][this.iy] = null;
		this.ix = ix;
		this.iy = iy;
		layer.Grid[this.ix][this.iy] = this;
	}
	
	public void collide() {
		RM.mMusic.playFalsePush();
		layer.detachChild(this);
		layer.Grid[ix][iy]=null;
		layer.layer.setMaxScore(layer.layer.getMaxScore()+1);
	}
	
	public int get_ix(){
		return ix;
	}
	public int get_iy(){
		return iy;
	}
	public void end() {
	}

	public Sprite getSprite() {
		return sprite;
	}

	public Entity getEntity() {
		return this;
	}
}
