/*
 * A skill pickup, type 1, that sits in the coin grid like a coin. Collecting it clears its grid
 * cell but keeps it attached, and slides it into one of two skill slots below the board. From the
 * slot, setActive toggles it as the selected skill. doSkill spends it to move the main entity
 * straight to a chosen cell.
 */
package com.renvinia;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class CoinB extends Entity implements IEndAction, IGridEntity,ISkill {
	private Sprite sprite;
	private int ix;
	private int iy;
	private int skillSlot;
	private CoinLayer layer;

	CoinB(CoinLayer layer, int ix, int iy) {
		this.ix = ix;
		this.iy = iy;
		this.layer = layer;	
		sprite = new Sprite(0, 0, Texture.SkillBlinkRegion,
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
		// Slot 1 is filled first and then slot 0, and skillSlot records which slot was used so
		// doSkill can clear it. With both slots taken, slot 0 is overwritten.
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
	 * Here the parameter layer is the game layer. The field this.layer is the CoinLayer, and it is
	 * used only for numSpec.
	 */
	@Override
	public void doSkill(final IGameLayer layer,final int ix,final int iy) {
		RM.mMusic.playSborSpec();
		IEndAction end = new IEndAction() {
			public void end() {
				RM.touchEnable=true;
			}
		};
		// Touch stays off until the end action given to MWaitEnd turns it back on.
		new MWaitEnd(end);
		RM.touchEnable = false;
		// The target (ix, iy) is in main entity cells, and doubling it gives the coin grid index;
		// for example, (2, 3) checks Grid[4][6]. Whatever sits there is collected before the main
		// entity lands on it.
		if(layer.getCoinLayer().Grid[ix*2][iy*2]!=null){
			layer.getCoinLayer().Grid[ix*2][iy*2].collide();
		}
		Sprite sprite = new Sprite(0, 0, Texture.SkillBlinkRegion, RM.mEngine.getVertexBufferObjectManager());
		sprite.setPosition(layer.getMainEntity());
		layer.getEntity().attachChild(sprite);
		new MDetach(layer.getEntity(), sprite);
		new MScale(sprite, 1.0f, 2.0f);
		new MAlpha(sprite, 1.0f, 0.0f);
		new MScale(layer.getMain2(), 0.0f, 1.0f);
		layer.getMainEntity().setPosition(RM.wihi * ix, RM.wihi * iy);
		layer.setMainEntity_ix_iy(ix,iy);
		layer.getCoinLayer().detachChild(this);
		// skillSlot was recorded by collide, so the slot this piece occupies is the one freed.
		layer.getCoinLayer().Skills[skillSlot]=null;
		this.layer.numSpec--;
	}
	@Override
	public boolean isActive() {
		// While parked in its slot, the sprite sits at its local origin. Any offset means
		// setActive has moved it over the main entity, so it counts as selected.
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
				// dx and dy are this entity's offset from the main entity, so moving the child
				// sprite to (-dx, -dy) puts it over the main entity. For example, this at (400,
				// 900) and main at (100, 200) gives (-300, -700).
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
		return 1;
	}
}
