/*
 * A skill pickup, type 2, that is collected, parked in a skill slot and selected the same way as
 * the other skill pieces. Spending it with doSkill removes it from the coin layer and from its
 * slot, and plays a growing, fading flash at the main entity. It then compacts every column of the
 * board, moving coins and the main entity into empty cells.
 */
package com.renvinia;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class CoinD extends Entity implements IEndAction, IGridEntity,ISkill {
	private Sprite sprite;
	private int ix;
	private int iy;
	private int skillSlot;
	private CoinLayer layer;

	CoinD(CoinLayer layer, int ix, int iy) {
		this.ix = ix;
		this.iy = iy;
		this.layer = layer;
		sprite = new Sprite(0, 0, Texture.SkillAllUpRegion,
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
	public Sprite getSprite() {
		return sprite;
	}
	public Entity getEntity() {
		return this;
	}
	/**
	 * The chosen ix and iy do not affect this skill; it works on the whole board.
	 */
	@Override
	public void doSkill(IGameLayer layer, int ix, int iy) {
		RM.mMusic.playSborSpec();
		IEndAction end = new IEndAction() {
			public void end() {
				RM.touchEnable=true;
			}
		};
		new MWaitEnd(end);
		// Touch stays off until the end action given to MWaitEnd turns it back on.
		RM.touchEnable = false;
		new MScale(layer.getMain2(), 0.0f, 1.0f);
		layer.getCoinLayer().detachChild(this);
		layer.getCoinLayer().Skills[skillSlot]=null;
		Sprite sprite = new Sprite(0, 0, Texture.SkillAllUpRegion, RM.mEngine.getVertexBufferObjectManager());
		sprite.setPosition(layer.getMainEntity());
		layer.getEntity().attachChild(sprite);
		new MDetach(layer.getEntity(), sprite);
		new MScale(sprite, 1.0f, 2.0f);
		new MAlpha(sprite, 1.0f, 0.0f);
		this.layer.numSpec--;
		// fill each empty cell with the nearest entity below it in the same column
		for (int i = 0; i < layer.getIX(); i++) {
			for (int j = 0; j < layer.getIY(); j++) {
				// Only even grid indices are visited, since those line up with main entity cells.
				// The main entity's own cell is never treated as empty.
				if(layer.getCoinLayer().Grid[i*2][j*2]==null&&
				   (layer.get_main_ix()!=i||layer.get_main_iy()!=j)){
					// move updates Grid at once, so a piece pulled down leaves its old cell empty
					// for later rows of the same column. For example, with rows 0 and 1 empty and
					// a coin at row 2, j = 0 pulls the coin to row 0. At j = 1, nothing remains
					// above it, so row 1 stays empty.
					for (int g = j+1; g < layer.getIY(); g++) {
						// If the main entity is met first, it drops into row j and the scan stops,
						// so nothing beyond it is pulled in this pass.
						if(layer.get_main_ix()==i&&layer.get_main_iy()==g){
							layer.setMainEntity_ix_iy(i,j);
							new MMotion(layer.getMainEntity(),
									new Entity(RM.wihi*i, RM.wihi*j));
							break;
						}
						if(layer.getCoinLayer().Grid[i*2][g*2]!=null){
							layer.getCoinLayer().Grid[i*2][g*2].move(i*2,j*2);
							break;
						}
					}
				}
			}
			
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
		return 2;
	}

}
