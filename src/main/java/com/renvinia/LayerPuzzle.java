/*
 * Builds and runs one level of the grid puzzle as a scene layer: a 6-by-9 field of touch cells,
 * two skill buttons, a score row and the movable main piece. Touch cells forward taps to
 * MainEntity. MainEntity checks the tap against its four path arms, removes the arm that matches
 * and queues one or two MMotion and MBrush animations. Each finished animation calls end() to
 * start the next queued one. When the queue empties and score equals MaxScore, the layer shifts
 * itself and the camera right, stores the next level and attaches a fresh LayerPuzzle for it; the
 * shared RM.touchEnable flag blocks cell taps while a move animates.
 */
package com.renvinia;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

import android.view.MotionEvent;

public class LayerPuzzle extends Entity implements IGameLayer {
	/**
	 * Points at the most recently constructed layer; the constructor sets it.
	 */
	public static LayerPuzzle address;
	static public final int iX = 6;
	static private final int iXS = 2;
	static public final int iY = 9;

	/**
	 * Static, so every LayerPuzzle instance shares it; loadLevel replaces it only when level data
	 * exists, and the touch handlers and IGameLayer methods all read it.
	 */
	public static MainEntity mainEntity;
	/**
	 * Every new layer is placed at (x, y); both are static and initialised once when the class
	 * loads.
	 */
	public static float x = RM.heightGameField;
	public static float y = 0;
	public int Level = 0;
	public int score = 0;
	/**
	 * Target score; nextStep completes the level when score is exactly this value.
	 */
	public int MaxScore = 0;
	
	/**
	 * Every registered cell and skill button, kept so unregisterAllTouch can remove them from the
	 * scene.
	 */
	private ArrayList<IShape> touchs = new ArrayList<IShape>();
	private FontLayer textL;
	private FontLayer textR;
	private FontLayer slash;
	private Text textLv;
	private CoinLayer coinLayer;

	LayerPuzzle (int level) {
		super();
		address = this;	
		Level = level;
		// START SET SPRITE ===========================>>>
		Sprite sprite = new Sprite(0, 0, Texture.PuzzleBGRegion,
				RM.mEngine.getVertexBufferObjectManager());
		this.attachChild(sprite);
		// Centres the background on the game field, offset by 3.846% of the field width, 3.086% of
		// its height and half a cell (RM.wihi).
		float backgroundX = RM.widthGameField / 2
				- RM.widthGameField * 0.03846f - RM.wihi / 2;
		float backgroundY = RM.heightGameField / 2
				- RM.heightGameField * 0.03086f	- RM.wihi / 2;
		sprite.setPosition(backgroundX, backgroundY);
		// ENDSET SPRITE ===========================<
		
		this.setPosition(x, y);

		// One TouchMain per cell, 6 columns by 9 rows; each registers itself as a scene touch
		// area.
		for ( int i = 0; i < iX; i++ ) {
			for ( int j = 0; j < iY; j++ ) {
				TouchMain touch = new TouchMain(i, j);
				this.attachChild(touch);
			}
		}
		
		// Two skill buttons, which TouchSpec places in the score row at columns 4 and 5.
		for ( int i = 0; i < iXS; i++ ) {
			TouchSpec touch = new TouchSpec(i);
			this.attachChild(touch);
		}
		
		textL = new FontLayer();
		textR = new FontLayer();
		this.attachChild(textL);
		this.attachChild(textR);
		// The score row sits just below the last grid row: the score at column 0, the slash at
		// 0.5, MaxScore at column 1 and the level label at 2.5.
		textL.setPosition(RM.wihi * 0, RM.wihi*iY + RM.wihi/6 );
		textR.setPosition(RM.wihi * 1, RM.wihi*iY + RM.wihi/6 );
		slash = new FontLayer();
		this.attachChild(slash);
		slash.setPosition(0.5f * RM.wihi, RM.wihi*iY + RM.wihi/6  );
		slash.text1.setText("/");

		// An AndEngine Text gets its character capacity from its initial string, so later labels
		// must not be longer than it; the level shows one-based, e.g. level 0 as "Lv. 1".
		textLv = new Text(0, 0, Texture.mFont, "NOT ANYMORE",
				RM.mActivity.getVertexBufferObjectManager());
		textLv.setText("Lv. " + Integer.toString(level+1));
		textLv.setScale(1);
		textLv.setAlpha(0.8f);
		this.attachChild(textLv);
		textLv.setPosition(RM.wihi * 2.5f, RM.wihi * iY + RM.wihi/6 );


		// Created before loadLevel runs, because loadLevel asks CoinLayer for the level data.
		coinLayer = new CoinLayer(this, iX, iY);
		this.attachChild(coinLayer);

		loadLevel(Level);
	}

	/**
	 * A null result from CoinLayer means there is no such level.
	 */
	private void loadLevel(int level){
		DataMain mData = coinLayer.loadLevel(level);
		if (mData == null) {
			// no more levels: disable input and show the end message
			this.unregisterAllTouch();
			textL.text1.setText("");
			textR.text1.setText("");
			slash.text1.setText("");
			textLv.setText("NOT ANYMORE");
			textLv.setScale(0.5f);
		}
		else {
			// Creates the piece at the start cell and builds its four arms from the level data;
			// from here on the static mainEntity refers to this layer's piece.
			MainEntity mMainEntity = new MainEntity(mData.i, mData.j);
			this.attachChild(mMainEntity);

			mainEntity = mMainEntity;
			mMainEntity.setTypeU(mData.u);
			mMainEntity.setTypeR(mData.r);
			mMainEntity.setTypeD(mData.d);
			mMainEntity.setTypeL(mData.l);
		}
	}
	
	/**
	 * Runs when the player taps the piece with no skill selected. It reloads the same level and
	 * keeps the existing MainEntity: it clears the grid, zeroes the score, rebuilds the arms and
	 * animates the piece back to the start cell. ix/iy change at once, and the MMotion has no end
	 * action, so nextStep is not called.
	 */
	private void resetLevel() {
		RM.mMusic.playReset();	
		coinLayer.clearGrid();
		this.setScore(0);
		DataMain mData = coinLayer.loadLevel(Level);
		
		mainEntity.setTypeU(mData.u);
		mainEntity.setTypeR(mData.r);
		mainEntity.setTypeD(mData.d);
		mainEntity.setTypeL(mData.l);
		new MMotion(mainEntity, mData.i, mData.j);   
		mainEntity.ix = mData.i;
		mainEntity.iy = mData.j;
	}
	
	@Override
	public void completeLevel() {
			// Slides this finished layer two field widths right and moves the camera by the same
			// amount, then keeps the layer in LayerManager.oldLayer. It stores the incremented
			// level and adds the next level's layer to the same parent. This layer's touches are
			// unregistered before the new layer registers its own.
			this.setPosition(this.getX() + RM.widthGameField*2, this.getY());
			RM.mCamera.setCenter(
				RM.mCamera.getCenterX() + RM.widthGameField*2, RM.mCamera.getCenterY());
			LayerManager.oldLayer = this;

			Level++;
			Records.setLevel(Level);
			this.unregisterAllTouch();
			this.getParent().attachChild(new LayerPuzzle(Level));
			RM.mManager.setPuzzle();
	} 
	
	/**
	 * Removes every cell and button from scene touch handling and empties the list, so a second
	 * call does nothing.
	 */
	public void unregisterAllTouch(){
		for ( IShape shape : touchs ) {
			RM.mScene.unregisterTouchArea(shape);
		}
		touchs.clear();
	}

	/**
	 * Level data from CoinLayer: the start cell (i, j) and the arm types for up, right, down and
	 * left, each passed to its matching setType method.
	 */
	static public class DataMain {
		int i = 0;
		int j = 0;
		int u = 0;
		int r = 0;
		int d = 0;
		int l = 0;
	}

	/**
	 * Touch target for one grid cell, drawn at ix and iy times the cell size RM.wihi.
	 */
	private class TouchMain extends Sprite {
		public final int ix;
		public final int iy;
		
		public TouchMain(int ix, int iy) {
			super(0, 0, Texture.touchRegion, RM.mActivity.getVertexBufferObjectManager());
			this.setPosition(RM.wihi * ix,
					RM.wihi * iy);
			RM.mScene.registerTouchArea(this);
			touchs.add(this);
			this.ix = ix;
			this.iy = iy;
		}

	    @Override
	    public boolean onAreaTouched(final TouchEvent mEvent, final float pX, final float pY){
	    	// Only ACTION_DOWN acts; returning true consumes every touch event on the cell.
	    	if (mEvent.getAction() == MotionEvent.ACTION_DOWN)
	    		touchDown();
	    	return true;
	    }
	    
	    private void touchDown() {
	    	// Ignored while a move animates: setSlot clears the flag and nextStep sets it again.
	    	if (!RM.touchEnable) return;
			if (mainEntity.ix == ix && mainEntity.iy == iy) {
				self();								
	    	}
	    	else{
				// With a skill selected, the skill acts on the tapped cell, and a type-1 skill
				// also moves the piece there through moveMainEntity. Without a skill, the tap
				// becomes a move request to setSlot.
				ISkill skill = coinLayer.getSkill();
				if (skill != null) {
					skill.doSkill(LayerPuzzle.this, ix, iy);
					if (skill.getType() == 1) {
						moveMainEntity(ix, iy);
					}
				}
				else mainEntity.setSlot(ix, iy);
			}			
	    }
	    
		/**
		 * Tapping the piece's own cell activates the selected skill, or resets the level when no
		 * skill is selected.
		 */
		private void self() {
			ISkill skill = coinLayer.getSkill();
			if (skill != null) skill.setActive(LayerPuzzle.this);
			else LayerPuzzle.this.resetLevel();
		}		    
	}
	
	/**
	 * Skill button for slot ix, drawn at column ix+4 in the score row.
	 */
	private class TouchSpec extends Sprite {
		public final int ix;
		
		public TouchSpec(int ix) {
			super(0, 0, Texture.touchRegion, RM.mActivity.getVertexBufferObjectManager());
			this.setPosition(RM.wihi * ((ix+4)),
					RM.wihi * iY + RM.wihi/6 );
			RM.mScene.registerTouchArea(this);
			touchs.add(this);
			this.ix = ix;
		}

	    @Override
	    public boolean onAreaTouched(final TouchEvent mEvent, final float pX, final float pY){
	    	if (mEvent.getAction() == MotionEvent.ACTION_DOWN)
	    		touchDown();
	    	return true;
	    }
	    
	    private void touchDown() {
	    	// Empty skill slots are ignored; unlike TouchMain, this handler does not check
	    	// RM.touchEnable.
	    	if (coinLayer.Skills[ix] != null) coinLayer.Skills[ix].setActive(LayerPuzzle.this);
	    }
	}
	
	/**
	 * The player's piece: two sprites plus up to four PathSprite arms, one per direction. Each arm
	 * allows one move and is removed once used. Moves queue in motionList and play one at a time.
	 */
	class MainEntity extends Entity implements IEndAction {
		private Sprite mainSprite;
		private Sprite mainSprite2;
		public int ix;
		public int iy;	
		
		private PathSprite spriteU;
		private PathSprite spriteR;
		private PathSprite spriteD;
		private PathSprite spriteL;
		
		/**
		 * Pending target cells; the head entry is the one animating now.
		 */
		public ArrayList<DataMotion> motionList = new ArrayList<DataMotion>();

		
		MainEntity(int ix, int iy) {
			super();
			this.ix = ix;
			this.iy = iy;
			mainSprite = new Sprite(0, 0, Texture.MainRegion, RM.mActivity.getVertexBufferObjectManager());
			this.attachChild(mainSprite);		
			// sortChildren in the setType methods orders children by z-index, so the main sprites
			// draw above children with a lower one.
			mainSprite.setZIndex(10);
			this.setPosition(RM.wihi * ix, RM.wihi * iy);

			mainSprite2 = new Sprite(0, 0, Texture.main2Region, RM.mActivity.getVertexBufferObjectManager());				
			this.attachChild(mainSprite2);
			mainSprite2.setZIndex(10);	
		}
			
		/**
		 * Replaces the up arm: any old arm is detached first, and a negative type adds no new one.
		 * The arm sits 57 units off centre on y; types 0 and 4, the two diagonals, also shift 57
		 * units on x, to opposite sides.
		 */
		private void setTypeU(int type){
			if (spriteU != null) this.detachChild(spriteU);
			if (type < 0) return;
			spriteU = new PathSprite(type);
			spriteU.setY(57f);
			if (type == 0) spriteU.setX(-57f);
			if (type == 4) spriteU.setX(57f);
			this.attachChild(spriteU);
			this.sortChildren();
		}
		
		/**
		 * Same as setTypeU turned 90 degrees: the arm is offset on x, and types 0 and 4 shift on
		 * y.
		 */
		private void setTypeR(int type){
			if (spriteR != null) this.detachChild(spriteR);
			if (type < 0) return;
			spriteR = new PathSprite(type);
			spriteR.setX(57f);
			if (type == 0) spriteR.setY(57f);
			if (type == 4) spriteR.setY(-57f);
			spriteR.setRotation(90);
			this.attachChild(spriteR);
			this.sortChildren();
		}
				
		/**
		 * Mirror of setTypeU, rotated 180 degrees, with every offset negated.
		 */
		private void setTypeD(int type){
			if (spriteD != null) this.detachChild(spriteD);
			if (type < 0) return;
			spriteD = new PathSprite(type);
			spriteD.setY(-57f);
			if (type == 0) spriteD.setX(57f);
			if (type == 4) spriteD.setX(-57f);
			spriteD.setRotation(180);
			this.attachChild(spriteD);
			this.sortChildren();
		}
		
		/**
		 * Mirror of setTypeR, rotated -90 degrees, with every offset negated.
		 */
		private void setTypeL(int type){
			if (spriteL != null) this.detachChild(spriteL);
			if (type < 0) return;
			spriteL = new PathSprite(type);
			spriteL.setX(-57f);
			if (type == 0) spriteL.setY(-57f);
			if (type == 4) spriteL.setY(57f);
			spriteL.setRotation(-90);
			this.attachChild(spriteL);
			this.sortChildren();
		}
	
		/**
		 * possibleMotion picks and removes the arm that allows the move, or returns null and plays
		 * the refusal sound. Turning arms (type 1 or 3) queue a corner first: an up or down arm
		 * moves along the column to the target row, and a right or left arm moves along the row to
		 * the target column. E.g. from (2,2) with a type-3 up arm to (4,5): motion(2,5), then
		 * motion(4,5). ix/iy jump to the target at once, and input stays off until the queue
		 * drains.
		 */
		public void setSlot(int ix, int iy) {
			if (!((this.ix == ix) && (this.iy == iy))) {
				TypeName b = possibleMotion(ix, iy);
				if (b == null) {
					RM.mMusic.playFalsePush();
					return;
				}
				RM.mMusic.playSborBel();
				if (b.type == 1 || b.type == 3) {
					if ((b.name == 0 || b.name == 2)) motion(this.ix, iy);
					else if (b.name == 1 || b.name == 3) motion(ix, this.iy);
				}
				motion(ix, iy);
				this.ix = ix;
				this.iy = iy;
				RM.touchEnable = false;
			}
		}
		  
		/**
		 * Result of possibleMotion: the used arm's type and its direction (0 up, 1 right, 2 down,
		 * 3 left).
		 */
		private class TypeName{
			int name;
			int type;

			TypeName(int type, int name) {
				this.name = name;
				this.type = type;
			}
		}
	
		/**
		 * Checks the arms in order up, right, down, left; the first that accepts the target is
		 * detached, cleared and returned, so one tap uses at most one arm.
		 */
		private TypeName possibleMotion(int ix, int iy){
			if(isMotionU(ix, iy)){
				TypeName b = new TypeName(spriteU.type, 0);
				this.detachChild(spriteU);
				spriteU = null;
				return b;
			}
			if(isMotionR(ix, iy)){
				TypeName b = new TypeName(spriteR.type, 1);
				this.detachChild(spriteR);
				spriteR = null;
				return b;
			}
			if(isMotionD(ix, iy)){
				TypeName b = new TypeName(spriteD.type, 2);
				this.detachChild(spriteD);
				spriteD = null;
				return b;
			}
			if(isMotionL(ix, iy)){
				TypeName b = new TypeName(spriteL.type, 3);	
				this.detachChild(spriteL);
				spriteL = null;
				return b;
			}
			return null;
		}
		
		/**
		 * The up arm accepts targets with a larger row index. Type 2 goes straight in the same
		 * column, type 3 to any larger column, type 1 to any smaller column, and types 4 and 0
		 * only along the exact diagonal. E.g. from (1,1), a type-4 arm accepts (3,3) but not
		 * (3,4).
		 */
		private boolean isMotionU(int ix, int iy){
			if((spriteU != null) && (this.iy < iy)){
				if ((this.ix == ix) && (spriteU.type == 2)) return true;
				if ((this.ix < ix) && (spriteU.type == 3)) return true;
				if ((this.ix > ix) && (spriteU.type == 1)) return true;
				if ((this.ix < ix) && (spriteU.type == 4) && ((iy-this.iy)==(ix-this.ix))) return true;
				if ((this.ix > ix) && (spriteU.type == 0) && ((iy-this.iy)==(this.ix-ix))) return true;
			}
			return false;
		}
		/**
		 * The right arm needs a larger column: type 2 keeps the row, type 3 goes to a smaller row,
		 * type 1 to a larger row, and types 4 and 0 follow the diagonal to a smaller or larger
		 * row.
		 */
		private boolean isMotionR(int ix, int iy){
			if ((spriteR != null) && (this.ix < ix)){
				if ((this.iy == iy) && (spriteR.type == 2)) return true;
				if ((this.iy > iy) && (spriteR.type == 3)) return true;
				if ((this.iy < iy) && (spriteR.type == 1)) return true;
				if ((this.iy > iy) && (spriteR.type == 4) && ((this.iy-iy)==(ix-this.ix))) return true;
				if ((this.iy < iy) && (spriteR.type == 0) && ((iy-this.iy)==(ix-this.ix))) return true;
			}
			return false;
		} 
		/**
		 * The down arm mirrors the up arm for smaller row indices: type 3 goes to smaller columns,
		 * type 1 to larger ones, and types 4 and 0 follow the diagonals.
		 */
		private boolean isMotionD(int ix, int iy){
			if((spriteD != null) && (this.iy > iy)){
				if ((this.ix == ix) && (spriteD.type == 2)) return true;
				if ((this.ix > ix) && (spriteD.type == 3)) return true;
				if ((this.ix < ix) && (spriteD.type == 1)) return true;
				if ((this.ix > ix) && (spriteD.type == 4) && ((this.iy-iy)==(this.ix-ix))) return true;
				if ((this.ix < ix) && (spriteD.type == 0) && ((this.iy-iy)==(ix-this.ix))) return true;
			}
			return false; 
		}
		/**
		 * The left arm needs a smaller column: type 3 goes to a larger row, type 1 to a smaller
		 * one, and types 4 and 0 follow the diagonal to a larger or smaller row.
		 */
		private boolean isMotionL(int ix, int iy){
			if ((spriteL != null) && (this.ix > ix)){
				if ((this.iy == iy) && (spriteL.type == 2)) return true;
				if ((this.iy < iy) && (spriteL.type == 3)) return true;
				if ((this.iy > iy) && (spriteL.type == 1)) return true;
				if ((this.iy < iy) && (spriteL.type == 4) && ((iy-this.iy)==(this.ix-ix))) return true;
				if ((this.iy > iy) && (spriteL.type == 0) && ((this.iy-iy)==(this.ix-ix))) return true;
			}
			return false; 
		}		
			
		public class DataMotion {
			int ix;
			int iy;
			DataMotion(int ix, int iy) {
				this.ix = ix;
				this.iy = iy;
			}
		}
				
		/**
		 * Queues a target cell and starts the animation only if the queue was empty; otherwise
		 * end() starts it when the current move finishes. The brush starts at the current ix/iy,
		 * and setSlot queues moves before it updates them.
		 */
		public void motion(int ix, int iy) {
			DataMotion data = new DataMotion(ix, iy);
			motionList.add(data);
			if (motionList.size() <= 1) {
				new MMotion(this, ix, iy, this);
			    new MBrush(coinLayer, this.ix, this.iy, ix, iy);
			}
		}

		@Override
		public void end() {
			if(!motionList.isEmpty()) motionList.remove(0);
			if (motionList.isEmpty()) nextStep();
			else {
				DataMotion data = motionList.get(0);
				new MMotion(this, data.ix, data.iy, this);
			    new MBrush(coinLayer, (int)(this.getX() / RM.wihi), 
			    		(int)(this.getY() / RM.wihi),  data.ix, data.iy);
			}
		}
		
		/**
		 * Re-enables input; if score equals MaxScore, it disables input again and runs
		 * completeLevel once MWaitEnd calls back.
		 */
		private void nextStep() {
			RM.touchEnable = true;
			if (score == MaxScore) {
				RM.touchEnable = false;
				IEndAction c = new IEndAction() {
					@Override
					public void end() {
						RM.touchEnable = true;
						completeLevel();	
					}		
				};
				new MWaitEnd(c);			
			}
		}
	}
		
	@Override
	public Sprite getMain2() {
		return mainEntity.mainSprite2;
	}

	@Override
	public Entity getMainEntity() {
		return mainEntity;
	}

	@Override
	public void setMainEntity_ix_iy(int ix, int iy) {
		mainEntity.ix = ix;
		mainEntity.iy = iy;
	}

	@Override
	public CoinLayer getCoinLayer() {
		return coinLayer;
	}

	@Override
	public int getIX() {
		return iX;
	}

	@Override
	public int getIY() {
		return iY;
	}

	@Override
	public IEndAction getEndAction() {
		return mainEntity;
	}

	@Override
	public void moveMainEntity(int ix, int iy) {
		if (iy == -1 && ix == -1) mainEntity.motion(mainEntity.ix, mainEntity.iy);
		else if (ix == -1) mainEntity.motion(mainEntity.ix, iy);
		else if (iy == -1) mainEntity.motion(ix, mainEntity.iy);
		else mainEntity.motion(ix, iy);
	}

	@Override
	public int get_main_ix() {
		return mainEntity.ix;
	}

	@Override
	public int get_main_iy() {
		return mainEntity.iy;
	}

	@Override
	public void setScore(int score) {
		this.score = score;
		textL.text1.setText(Integer.toString(score));
	}

	@Override
	public void setMaxScore(int score) {
		MaxScore = score;	
		textR.text1.setText(Integer.toString(score));	
	}

	@Override
	public int getScore() {
		return score;
	}

	@Override
	public int getMaxScore() {
		return MaxScore;
	}

	@Override
	public Entity getEntity() {
		return this;
	}

}
