/*
 * A skill pickup, type 3, that is collected into a skill slot and selected like the other skill
 * pieces. Spending it is refused with the fail sound when the chosen cell shares a row or column
 * with the main entity, and nothing is consumed. Otherwise the piece leaves its slot, a flash
 * plays at the main entity, and the main entity is driven through four moveMainEntity calls built
 * from the chosen row and column.
 */
package com.renvinia;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class CoinO extends Entity implements IEndAction, IGridEntity,ISkill {
	private Sprite sprite;
	private int ix;
	private int iy;
	private int skillSlot;
	private CoinLayer layer;
	CoinO(CoinLayer layer, int ix, int iy) {
		this.ix = ix;
		this.iy = iy;
		this.layer = layer;
		sprite = new Sprite(0, 0, Texture.SkillORegion,
				RM.mActivity.getVertexBufferObjectManager());
		attachChild(sprite);
		setPosition(RM.wihi * ix / 2, RM.wihi
				* iy / 2);
		layer.Grid[ix][iy] = this;
		layer.attachChild(this);
	}
	public void collide() {
		layer.Grid[ix][iy] = null;
		RM.mMusic.playSborBel();
		if(layer.Skills[1]==null){
			skillSlot=1;
			layer.Skills[1] = this;
			new MMotion(this,new Entity(RM.wihi*5,RM.wihi*RM.iY+RM.wihi/6));
		}else{	
			skillSlot=0;
			layer.Skills[0] = this;
			new MMotion(this,new Entity(RM.wihi*4,RM.wihi*RM.iY+RM.wihi/6));
		}
		
	}
	
	public void move(int ix, int iy) {
		new MMotion(this,
				new Entity(RM.wihi * ix / 2,
						RM.wihi * iy / 2),this);
		layer.Grid[this.ix][this.iy] = null;
		this.ix = ix;
		this.iy = iy;
		layer.Grid[this.ix][this.iy] = this;
	}
	
	public void end() {
		if(ix==layer.layer.get_main_ix()*2&&iy==layer.layer.get_main_iy()*2){
			collide();
		}
	}
	
	@Override
	public Sprite getSprite() {
		return sprite;
	}
	
	@Override
	public Entity getEntity() {
		return this;
	}
	
	@Override
	public void doSkill(IGameLayer layer, int ix, int iy) {
		// For example, main at (2, 3) and target (2, 5) share column 2, so the skill is refused;
		// target (4, 5) goes ahead.
		if(layer.get_main_ix()==ix||layer.get_main_iy()==iy){
			RM.mMusic.playFalsePush();
		}else{
			RM.mMusic.playSborSpec();
			RM.touchEnable=false;
			new MScale(layer.getMain2(), 0.0f, 1.0f);
			// The piece leaves both the coin layer and its Skills slot, using the slot that
			// collide saved.
			layer.getCoinLayer().detachChild(this);
			layer.getCoinLayer().Skills[skillSlot]=null;
			Sprite sprite = new Sprite(0, 0, Texture.SkillORegion, RM.mEngine.getVertexBufferObjectManager());
			sprite.setPosition(layer.getMainEntity());
			layer.getEntity().attachChild(sprite);
			new MDetach(layer.getEntity(), sprite);
			new MScale(sprite, 1.0f, 2.0f);
			new MAlpha(sprite, 1.0f, 0.0f);
			
			// The four calls run in this order: target row, target cell, target column, then -1
			// for both coordinates.
			layer.moveMainEntity(-1,iy);
			layer.moveMainEntity(ix,iy);
			layer.moveMainEntity(ix,-1);
			layer.moveMainEntity(-1,-1);
			// this.layer is the CoinLayer field, unlike the game-layer parameter. The count drops
			// only on this successful path.
			this.layer.numSpec--;
		}
	}
	@Override
	public boolean isActive() {
		if(sprite.getX()!=0||sprite.getY()!=0){
			return true;
		}
		return false;
	}
	@Override
	public void setActive(IGameLayer layer) {
		RM.mMusic.playSborBel();
		if(sprite.getX()!=0||sprite.getY()!=0){
			new MScale(layer.getMain2(), 0.0f, 1.0f);
			new MMotion(sprite, new Entity(0,0));
		}else{
			ISkill skill = this.layer.getSkill();
			if(skill!=null){
				new MMotion(skill.getSprite(), new Entity(0,0));
				float dx=getX()-layer.getMainEntity().getX();
				float dy=getY()-layer.getMainEntity().getY();
				new MMotion(sprite, new Entity(-dx,-dy));
			}else{
				float dx=getX()-layer.getMainEntity().getX();
				float dy=getY()-layer.getMainEntity().getY();
				new MScale(layer.getMain2(), 1.0f, 0.0f);
				new MMotion(sprite, new Entity(-dx,-dy));
			}
		}
	}
	@Override
	public int get_ix() {
		return ix;
	}
	@Override
	public int get_iy() {
		return iy;
	}
	@Override
	public int getType() {
		return 3;
	}

}
