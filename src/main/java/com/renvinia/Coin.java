/*
 * A collectable coin kept in CoinLayer.Grid at half-cell indices. Grid index (ix, iy) is drawn at
 * (wihi*ix/2, wihi*iy/2), which matches main entity cell (ix/2, iy/2); for example, main cell (3,
 * 1) is grid (6, 2). When a move's motion ends, end() collects the coin if it landed on the main
 * entity, and collecting adds one to the score.
 */
package com.renvinia;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class Coin extends Entity implements IEndAction,IGridEntity {
	private Sprite sprite;
	private int ix;
	private int iy;
	CoinLayer layer;
	Coin(CoinLayer layer, int ix, int iy) {
		this.ix = ix;
		this.iy = iy;
		sprite = new Sprite(0, 0, Texture.CoinRegion,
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
						RM.wihi * iy / 2),this);
		// Grid is updated as soon as the move starts, not when the animation ends, so later grid
		// reads already see the coin at its new index.
		layer.Grid[this.ix][this.iy] = null;
		this.ix = ix;
		this.iy = iy;
		layer.Grid[this.ix][this.iy] = this;
	}
	
	public void collide() {
		layer.detachChild(this);
		layer.Grid[ix][iy]=null;
		layer.layer.setScore(layer.layer.getScore()+1);
		RM.mMusic.playSborBel();
	}
	
	public int get_ix(){
		return ix;
	}
	public int get_iy(){
		return iy;
	}
	public void end() {
		if(ix==layer.layer.get_main_ix()*2&&iy==layer.layer.get_main_iy()*2){
			collide();
		}
		
	}

	public Sprite getSprite() {
		return sprite;
	}

	public Entity getEntity() {
		return this;
	}
}
