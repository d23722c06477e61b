/*
 * Runs one puzzle mode on a 6 by 9 grid where a player piece with four path arms moves to tapped
 * cells that its arms allow. A coin layer supplies the start position, skills and the game-over
 * test, and a panel shows the final score. Taps reach setSlot through per-cell touch sprites, and
 * setSlot queues one or two moves. Each finished animation calls end(), which plays the next
 * queued move or, when the queue is empty, calls nextStep to advance the board, drop the piece a
 * row and re-enable taps after a wait. RM.touchEnable is the shared lock that blocks taps while
 * moves play.
 */
package com.renvinia;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * Implements IGameLayer so that skills and motion helpers can reach the piece, the coin layer and
 * the score through the accessors near the end.
 */
public class LayerDS extends Entity implements IGameLayer{

	/**
	 * Set by the constructor, so it refers to the most recently built layer.
	 */
	static public LayerDS address=null;
	static public final int iX=6, iY=9;
	/**
	 * Static and therefore shared by every instance; loadLevel replaces it with each new layer's
	 * piece.
	 */
	static public MainEntity mainEntity;
	static public float x =0;
	static public float y =RM.widthGameField*2;
	/**
	 * Number of skill buttons, each built as a TouchSpec.
	 */
	static private final int iXS =3;
	public int score=0;
	private FontLayer textL;
	private CoinLayer coinLayer;
	/**
	 * Every touch sprite this layer registers with the scene, kept so that unregisterAllTouch can
	 * remove them all at once.
	 */
	private ArrayList<IShape> touchs = new ArrayList<IShape>();
	/**
	 * Hidden key-pad state: cheatInput collects digits, cheatPlace is the decimal weight of the
	 * next digit, cheatMode is turned off for good by the first tap outside the pad, and cheatDone
	 * marks the first code as entered.
	 */
	private int cheatInput=0;private boolean cheatMode=true;private int cheatPlace=1;private boolean cheatDone=false;

	LayerDS(){
		address=this;
		//  BACKGROUND
		Sprite sprite = new Sprite(0,0, Texture.PuzzleBGRegion, RM.mEngine.getVertexBufferObjectManager());
		this.attachChild(sprite);
		sprite.setPosition(RM.widthGameField/2 - RM.widthGameField*0.03846f - RM.wihi/2, RM.heightGameField/2 - RM.heightGameField*0.03086f - RM.wihi/2);
		this.setPosition(x, y);
		//  TOUCH MAIN
		for (int i=0; i<iX; i++){for (int j=0; j<iY; j++){
			this.attachChild(new TouchMain(i, j));
		}}
		for (int i=0; i<iXS; i++){
			this.attachChild(new TouchSpec(i));
		}
		//  TEXT
		textL = new FontLayer();
		this.attachChild(textL);
		// The score text sits one row below the grid and a sixth of a cell lower.
		textL.setPosition(0*RM.wihi, iY*RM.wihi + RM.wihi/6);
		textL.text1.setText("0");
		//  COIN
		coinLayer = new CoinLayer(this, iX, iY);
		this.attachChild(coinLayer);
		//  MAIN
		loadLevel();
	}
	/**
	 * Builds the piece at the first position from coinLayer and gives it the four arm types from
	 * the same data; the constructor calls it after coinLayer exists.
	 */
	private void loadLevel(){
		LayerPuzzle.DataMain level = coinLayer.DSFirst();
		MainEntity mainE = new MainEntity(level.i, level.j);
		this.attachChild(mainE);
		LayerDS.mainEntity = mainE;
		mainE.setTypeU(level.u);
		mainE.setTypeR(level.r);
		mainE.setTypeD(level.d);
		mainE.setTypeL(level.l);
	}
	/**
	 * Starts a new round on the same piece: it clears the grid, zeroes the score and reapplies the
	 * first position and arms from coinLayer.
	 */
	public void resetLevel(){
		coinLayer.clearGrid();
		this.setScore(0);
		LayerPuzzle.DataMain level = coinLayer.DSFirst();
		mainEntity.setTypeU(level.u);
		mainEntity.setTypeR(level.r);
		mainEntity.setTypeD(level.d);
		mainEntity.setTypeL(level.l);
		// This MMotion is built without an end action, so ix and iy are set directly afterwards
		// rather than through end().
		new MMotion(mainEntity, level.i, level.j);
		mainEntity.ix = level.i;
		mainEntity.iy = level.j;
	}
	public void completeLevel() {}
	/**
	 * Unregisters every cell and skill button, then empties the list so that a second call does
	 * nothing.
	 */
	public void unregisterAllTouch(){
		for (IShape t : touchs){
			RM.mScene.unregisterTouchArea(t);
		}
		touchs.clear();
	}
	/**
	 * One grid cell's touch area, at cell size times its column and row.
	 */
	private class TouchMain extends Sprite {
		public final int ix, iy;
		public TouchMain(int ix, int iy) {
			super(0, 0, Texture.touchRegion, RM.mActivity.getVertexBufferObjectManager());
			this.setPosition(RM.wihi*ix, RM.wihi*iy);
			RM.mScene.registerTouchArea(this);
			touchs.add(this); //ArrayList for quick remove from RM.mScene in another layers
			this.ix = ix;this.iy = iy;
		}
		@Override
		public boolean onAreaTouched(TouchEvent mEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) { 
			// Only the press starts an action, but returning true consumes every event on the
			// cell.
			if(mEvent.getAction() == TouchEvent.ACTION_DOWN) touchDown();
			return true;
		}
		private void touchDown(){
			if (RM.touchEnable){
				// Every grid tap is fed to the key pad before it acts on the piece.
				cheat(ix, iy);
				// Any tap first dismisses a shown result panel.
				if (finishGame!=null) finishGame.detachFinishGame();
				if (mainEntity.ix==ix && mainEntity.iy==iy ){self();}
				else{
					ISkill skill = coinLayer.getSkill();
					if (skill!=null){
						skill.doSkill(LayerDS.this, ix, iy);
					}else mainEntity.setSlot(ix, iy);
				}
			}
		}
		/**
		 * Handles a tap on the piece's own cell: it activates the current skill if there is one;
		 * otherwise it moves the piece to a random top column and rerolls its arms.
		 */
		private void self() {
			ISkill skill = coinLayer.getSkill();
			if (skill!=null) skill.setActive(LayerDS.this);
			else{
				// The column is 0 to 5; row -1 is above the grid, so the one-row drop in nextStep
				// brings the piece to row 0.
				final int rx = (int) (Math.random()*iX);
				final int ry = -1;
				mainEntity.setPosition(RM.wihi*rx, 0);
				setMainEntity_ix_iy(rx, ry);
				// A copy of the piece image at the tapped cell grows to double size and fades out.
				Sprite sprite = new Sprite(0,0, Texture.main2Region, RM.mEngine.getVertexBufferObjectManager());
				sprite.setPosition(TouchMain.this);
				LayerDS.this.attachChild(sprite);
				new MDetach(LayerDS.this, sprite);
				new MScale(sprite, 1f, 2f);
				new MAlpha(sprite, 1f, 0f);
				// Rerolls run in the order U, R, D, L; each reads its current neighbours, so later
				// arms see the earlier new ones.
				mainEntity.setRandomU();
				mainEntity.setRandomR();
				mainEntity.setRandomD();
				mainEntity.setRandomL();
				new MScale(mainEntity, 0f, 1f);
				mainEntity.nextStep();
			}
		}
	}
	private class TouchSpec extends Sprite {
		public final int ix;
		public TouchSpec(int ix) {
			super(0, 0, Texture.touchRegion, RM.mActivity.getVertexBufferObjectManager());
			// Columns 4 to 6 on the score row, one row below the grid.
			this.setPosition((ix+4)*RM.wihi, iY*RM.wihi + RM.wihi/6);
			touchs.add(this); //ArrayList for quick remove from RM.mScene in another layers
			RM.mScene.registerTouchArea(this);
			this.ix = ix;
		}
		@Override
		public boolean onAreaTouched(TouchEvent mEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) { 
			if(mEvent.getAction() == TouchEvent.ACTION_DOWN) touchDown();
			return true;
		}
		private void touchDown(){
			if (RM.touchEnable){
				// A skill slot may be empty, and a tap on an empty slot does nothing.
				if (coinLayer.Skills[ix] != null) coinLayer.Skills[ix].setActive(LayerDS.this);
			}
		}
	}
	
	/***********************************************MAIN ENTITY***********************************************/
	class MainEntity extends Entity implements IEndAction{
		/**
		 * Pending move targets; the head is the move being animated, and end() removes it.
		 */
		public ArrayList<DataMotion> motionList =  new ArrayList<LayerDS.MainEntity.DataMotion>();
		public int ix=0, iy=0;
		private Sprite mainSprite;
		private Sprite mainSprite2;
		/**
		 * Arm sprites, one per side; each arm's type from 0 to 4 decides which cells a move on
		 * that side may reach.
		 */
		private PathSprite spriteU;
		private PathSprite spriteR;
		private PathSprite spriteD;
		private PathSprite spriteL;
		
		MainEntity(int ix, int iy){
			this.ix = ix; this.iy = iy;
			mainSprite = new Sprite(0,0, Texture.MainRegion, RM.mActivity.getVertexBufferObjectManager());
			this.attachChild(mainSprite);
			// Z-index 10 keeps both piece sprites above children with lower z once sortChildren
			// runs.
			mainSprite .setZIndex(10);
			this.setPosition(RM.wihi*ix, RM.wihi*iy);

			mainSprite2 = new Sprite(0,0, Texture.main2Region, RM.mActivity.getVertexBufferObjectManager());
			this.attachChild(mainSprite2);
			mainSprite2 .setZIndex(10);
		}
		/***********************************************PATH***********************************************/
		private void setTypeU(int pType){
			// Replaces the arm by removing the old sprite first; a negative type adds no new
			// sprite.
			if (spriteU!=null) this.detachChild(spriteU);
			if (pType>=0){
				spriteU = new PathSprite(pType);
				// The arm sits 57 pixels out on its side, and types 0 and 4 are also shifted 57
				// pixels sideways in opposite directions; the other sides repeat this rotated by
				// 90, 180 and -90 degrees.
				spriteU.setY(57f);
				if (pType==0) spriteU.setX(-57f);
				if (pType==4) spriteU.setX(57f);
				this.attachChild(spriteU);
				// Re-sorts the children so the z-index order applies to the new arm.
				this.sortChildren();
			}
		}
		private void setTypeR(int pType){
			if (spriteR!=null) this.detachChild(spriteR);
			if (pType>=0){
				spriteR = new PathSprite(pType);
				spriteR.setX(57f);
				if (pType==0) spriteR.setY(57f);
				if (pType==4) spriteR.setY(-57f);
				spriteR.setRotation(90f);
				this.attachChild(spriteR);
				this.sortChildren();
			}
		}
		private void setTypeD(int pType){
			if (spriteD!=null) this.detachChild(spriteD);
			if (pType>=0){
				spriteD = new PathSprite(pType);
				spriteD.setY(-57f);
				if (pType==0) spriteD.setX(57f);
				if (pType==4) spriteD.setX(-57f);
				spriteD.setRotation(180f);
				this.attachChild(spriteD);
				this.sortChildren();
			}
		}
		private void setTypeL(int pType){
			if (spriteL!=null) this.detachChild(spriteL);
			if (pType>=0){
				spriteL = new PathSprite(pType);
				spriteL.setX(-57f);
				if (pType==0) spriteL.setY(-57f);
				if (pType==4) spriteL.setY(57f);
				spriteL.setRotation(-90f);
				this.attachChild(spriteL);
				this.sortChildren();
			}
		}
		/**
		 * Draws a new U arm that respects its neighbours: it forces type 2 when R is below 2 and L
		 * is above 2, and otherwise picks one of the eight entries uniformly.
		 */
		public void setRandomU(){
			if (spriteR.type<2 && spriteL.type>2) 
				setTypeU(2);
			else{
				// Unadjusted odds are 2 in 8 each for types 1, 2 and 3, and 1 in 8 each for types
				// 0 and 4.
				int[] set={0, 1, 2, 3, 4, 1, 2, 3};
				int i;
				// Each shift draws 2 or 3. With R below 2, a 3 becomes 1 or 0 and a 4 becomes 2 or
				// 1, so every entry ends at 2 or below.
				if (spriteR.type<2) for (i=0;i<set.length;i++) if (set[i]>2) 
					set[i]-=(int)(Math.random()*2+2);
				// With L above 2, a 0 becomes 2 or 3 and a 1 becomes 3 or 4, so every entry ends
				// at 2 or above; only one loop can apply, because both conditions together hit the
				// forced case.
				if (spriteL.type>2) for (i=0;i<set.length;i++) if (set[i]<2) 
					set[i]+=(int)(Math.random()*2+2);
				setTypeU(set[(int) (Math.random()*set.length)]);
			}
		}
		/**
		 * Same rule as setRandomU, with D in the role of R and U in the role of L.
		 */
		public void setRandomR(){
			if (spriteD.type<2 && spriteU.type>2) 
				setTypeR(2);
			else{
				int[] set={0, 1, 2, 3, 4, 1, 2, 3};
				int i;
				if (spriteD.type<2) for (i=0;i<set.length;i++) if (set[i]>2) 
					set[i]-=(int)(Math.random()*2+2);
				if (spriteU.type>2) for (i=0;i<set.length;i++) if (set[i]<2) 
					set[i]+=(int)(Math.random()*2+2);
				setTypeR(set[(int) (Math.random()*set.length)]);
			}
		}
		/**
		 * Same rule, with L and R as the neighbours.
		 */
		public void setRandomD(){
			if (spriteL.type<2 && spriteR.type>2) 
				setTypeD(2);
			else{
				int[] set={0, 1, 2, 3, 4, 1, 2, 3};
				int i;
				if (spriteL.type<2) for (i=0;i<set.length;i++) if (set[i]>2) 
					set[i]-=(int)(Math.random()*2+2);
				if (spriteR.type>2) for (i=0;i<set.length;i++) if (set[i]<2) 
					set[i]+=(int)(Math.random()*2+2);
				setTypeD(set[(int) (Math.random()*set.length)]);
			}
		}
		/**
		 * Same rule, with U and D as the neighbours.
		 */
		public void setRandomL(){
			if (spriteU.type<2 && spriteD.type>2) 
				setTypeL(2);
			else{
				int[] set={0, 1, 2, 3, 4, 1, 2, 3};
				int i;
				if (spriteU.type<2) for (i=0;i<set.length;i++) if (set[i]>2) 
					set[i]-=(int)(Math.random()*2+2);
				if (spriteD.type>2) for (i=0;i<set.length;i++) if (set[i]<2) 
					set[i]+=(int)(Math.random()*2+2);
				setTypeL(set[(int) (Math.random()* set.length )]);
			}
		}
		/**
		 * Tries a move to a tapped cell: it plays a fail sound if no arm allows the move, and
		 * otherwise queues the move and locks taps until nextStep's wait ends.
		 */
		public void setSlot(int ix, int iy){
			TypeName m = possibleMotion(ix, iy);
			if (m==null) RM.mMusic.playFalsePush();
			else{
				RM.mMusic.playSborBel();
				// Types 1 and 3 bend, so a corner cell is queued first. The U and D sides keep the
				// column and reach the target row before turning, and the R and L sides keep the
				// row first.
				if (m.type==1 || m.type==3){
					if (m.name==0 || m.name==2) motion(this.ix, iy);
					else if (m.name==1 || m.name==3) motion(ix, this.iy);
				}
				motion(ix, iy);
				// These are updated after the motion calls so that the brush in motion() starts
				// from the old cell.
				this.ix=ix;this.iy=iy;
				RM.touchEnable=false;
			}
		}
		/**
		 * Path type and side (0 up, 1 right, 2 down, 3 left) of an allowed move.
		 * */
			private class TypeName{
				int name;
				int type;
				TypeName(int type, int name){
					this.name=name;
					this.type=type;
				}
			}
			/**
			 * Tests the sides in the order U, R, D, L and takes the first that allows the target;
			 * the type is read before that arm is rerolled, so the returned TypeName keeps the old
			 * type.
			 */
			private TypeName possibleMotion(int ix, int iy){
				TypeName m;
				if (isMotionU(ix, iy)){ m = new TypeName(spriteU.type, 0); setRandomU();}
				else if (isMotionR(ix, iy)){ m = new TypeName(spriteR.type, 1); setRandomR();}
				else if (isMotionD(ix, iy)){ m = new TypeName(spriteD.type, 2); setRandomD();}
				else if (isMotionL(ix, iy)){ m = new TypeName(spriteL.type, 3); setRandomL();}
				else m = null;
				return m;
			}
			/**
			 * Allows targets with a greater row. Type 2 needs the same column, types 3 and 1
			 * accept any greater or smaller column, and types 4 and 0 need an exact diagonal; for
			 * example, from (2,3) with type 4, the target (4,5) passes because both differences
			 * are 2.
			 */
			private boolean isMotionU(int ix, int iy){
				boolean result = false;
					if (spriteU!=null && this.iy<iy)
						if (this.ix==ix && spriteU.type==2) result = true;
						else if (this.ix<ix && spriteU.type==3) result = true;
						else if (this.ix>ix && spriteU.type==1) result = true;
						else if (this.ix<ix && spriteU.type==4 && (iy-this.iy)==(ix-this.ix)) result = true;
						else if (this.ix>ix && spriteU.type==0 && (iy-this.iy)==(this.ix-ix)) result = true;
				return result;
			}
			/**
			 * Mirrors isMotionU for targets with a greater column, with the row playing the part
			 * the column plays there.
			 */
			private boolean isMotionR(int ix, int iy){
				boolean result = false;
					if (spriteR!=null && this.ix<ix)
						if (this.iy==iy && spriteR.type==2) result = true;
						else if (this.iy>iy && spriteR.type==3) result = true;
						else if (this.iy<iy && spriteR.type==1) result = true;
						else if (this.iy>iy && spriteR.type==4 && (this.iy-iy)==(ix-this.ix)) result = true;
						else if (this.iy<iy && spriteR.type==0 && (iy-this.iy)==(ix-this.ix)) result = true;
				return result;
			}
			/**
			 * Mirrors isMotionU for targets with a smaller row.
			 */
			private boolean isMotionD(int ix, int iy){
				boolean result = false;
					if (spriteD!=null && this.iy>iy)
						if (this.ix==ix && spriteD.type==2) result = true;
						else if (this.ix>ix && spriteD.type==3) result = true;
						else if (this.ix<ix && spriteD.type==1) result = true;
						else if (this.ix>ix && spriteD.type==4 && (this.iy-iy)==(this.ix-ix)) result = true;
						else if (this.ix<ix && spriteD.type==0 && (this.iy-iy)==(ix-this.ix)) result = true;
				return result;
			}
			/**
			 * Mirrors isMotionR for targets with a smaller column.
			 */
			private boolean isMotionL(int ix, int iy){
				boolean result = false;
					if (spriteL!=null && this.ix>ix)
						if (this.iy==iy && spriteL.type==2) result = true;
						else if (this.iy<iy && spriteL.type==3) result = true;
						else if (this.iy>iy && spriteL.type==1) result = true;
						else if (this.iy<iy && spriteL.type==4 && (iy-this.iy)==(this.ix-ix)) result = true;
						else if (this.iy>iy && spriteL.type==0 && (this.iy-iy)==(this.ix-ix)) result = true;
				return result;
			}
		/**
		 * Appends a target to the queue but starts an animation only when the queue was empty, so
		 * moves queued during a play wait for end().
		 */
		public void motion(int ix, int iy){
			DataMotion data = new DataMotion(ix,iy);
			motionList.add(data);
			if (motionList.size()<=1){
				new MMotion(this, ix, iy, this);
				new MBrush(coinLayer, this.ix, this.iy, ix, iy);
			}
		}
			/**
			 * Queued target cell of a move; moves are played one after another.
			 * */
			public class DataMotion{
				int ix, iy;
				DataMotion(int ix, int iy){
					this.ix=ix; this.iy=iy;
				}
			}
			/**
			 * End action of each queued MMotion: it drops the finished move and either starts the
			 * next one or, once the queue is empty, moves on to nextStep.
			 */
			public void end() {
				if (!motionList.isEmpty()) motionList.remove(0);
				if (motionList.isEmpty()) nextStep();
				else{
					DataMotion dat = motionList.get(0);
					new MMotion(this, dat.ix, dat.iy, this);
					// The brush starts from the piece's current pixel position divided by the cell
					// size, because ix and iy already hold the final target.
					new MBrush(coinLayer, (int)(this.getX()/RM.wihi), (int)(this.getY()/RM.wihi), dat.ix, dat.iy);
				}
			}
			/**
			 * Finishes a turn: it either shows the result panel and resets, or advances the coin
			 * layer and drops the piece one row.
			 */
			private void nextStep(){
				IEndAction end = new IEndAction() {public void end() {RM.touchEnable = true; }}; 
				// Taps are re-enabled only when this wait ends.
				new MWaitEnd(end);
				if (coinLayer.isGameOver()){
					finishGame = new FinishGame();
					if (Records.isRecord(score)){
						finishGame.NewRecord(score);
					}else{
						finishGame.NoRecord(score);
					}
					resetLevel();
				}else{
					coinLayer.nextStep();
					// A piece on the last row, 8, stays in place.
					if (iy!=(iY-1)){
						new MMotion(this, ix, iy+1);
						iy+=1;
					}
				}
			}
	}
	/***********************************************MAIN ENTITY***********************************************/
	@Override public Sprite getMain2()							{ return mainEntity.mainSprite2; }
	@Override public Entity getMainEntity() 					{ return mainEntity; }
	@Override public void setMainEntity_ix_iy(int ix, int iy)	{ mainEntity.ix = ix; mainEntity.iy = iy; }
	@Override public CoinLayer getCoinLayer() 					{ return coinLayer; }
	@Override public int getIX()     { return iX; }
	@Override public int getIY()     { return iY; }
	@Override public IEndAction getEndAction() { return mainEntity; }
	/**
	 * A value of -1 keeps that coordinate, so (-1,-1) queues a move to the piece's own cell.
	 */
	@Override public void moveMainEntity(int ix, int iy) {
		if (iy==-1 && ix==-1) mainEntity.motion(mainEntity.ix, mainEntity.iy);
		else if (ix==-1) mainEntity.motion(mainEntity.ix, iy);
		else if (iy==-1) mainEntity.motion(ix, mainEntity.iy);
		else mainEntity.motion(ix, iy);
	}
	@Override public int get_main_ix() { return mainEntity.ix; }
	@Override public int get_main_iy() { return mainEntity.iy; }
	/**
	 * Keeps the field and the on-screen text in step.
	 */
	@Override public void setScore(int newScore) {
		this.score = newScore;
		textL.text1.setText(Integer.toString(newScore));
	}
	@Override public void setMaxScore(int newScore) {}
	@Override public int getScore() { return score; }
	@Override public int getMaxScore() { return 0; }
	@Override public Entity getEntity() { return this; }
	/***********************************************FINISH GAME***********************************************/
	FinishGame finishGame;
	/**
	 * Result panel that slides in from one cell left of the layer and slides out to the right.
	 */
	class FinishGame extends Entity{
		/**
		 * The 17-character placeholder sets how many characters each AndEngine Text can later
		 * hold.
		 */
		Text text1 = new Text(0f, 0f, Texture.mFont, "AAAAAAAAAAAAAAAAA", RM.mActivity.getVertexBufferObjectManager());
		Text text2 = new Text(0f, 0f, Texture.mFont, "AAAAAAAAAAAAAAAAA", RM.mActivity.getVertexBufferObjectManager());
		
		FinishGame(){
			this.attachChild(text1);
			this.attachChild(text2);
		}
		/**
		 * Attaches the panel to the layer, fades both lines in and slides it to 2.5 cells.
		 */
		public void NewRecord(int r){
			LayerDS.this.attachChild(this);
			this.setX(-RM.wihi);
			text1.setText("New Record !");
			text2.setText(Integer.toString(r));
			new MAlpha(text1, 0f, 0.9f);
			new MAlpha(text2, 0f, 0.9f);
			text1.setPosition(0f, 5.5f*RM.wihi);
			text2.setPosition(0f, 4.5f*RM.wihi);
			new MMotion(this, new Entity(2.5f*RM.wihi, 0f));
		}
		public void NoRecord(int s){
			LayerDS.this.attachChild(this);
			this.setX(-RM.wihi);
			text1.setText("Score " + Integer.toString(s));
			text2.setText("Record " + Integer.toString(Records.getMaxRecord()));
			new MAlpha(text1, 0f, 0.9f);
			new MAlpha(text2, 0f, 0.9f);
			text1.setPosition(0f, 5.5f*RM.wihi);
			text2.setPosition(0f, 4.5f*RM.wihi);
			new MMotion(this, new Entity(2.5f*RM.wihi, 0f));
		}
		/**
		 * Clears the field first so that later taps do not dismiss the panel again, then fades it,
		 * slides it to 7 cells and hands it to MDetach.
		 */
		public void detachFinishGame(){ 
			finishGame = null;
			new MDetach(LayerDS.this, this);
			new MAlpha(text1, 0.9f, 0f);
			new MAlpha(text2, 0.9f, 0f);
			new MMotion(this, new Entity(7f*RM.wihi, 0f));
		}
	}
	
	/**
	 * Reads taps in the 3 by 4 block at columns 3 to 5 and rows 5 to 8 as digits; any other tap
	 * ends key-pad input for this layer.
	 */
	private void cheat(int ix, int iy){
		if (cheatMode){
			// Row 5 gives 0 and rows 6 to 8 give 1 to 9 like a phone pad; for example, column 4 on
			// row 7 gives 4-3+4 = 5.
			if (ix>=3 && iy>=5){
				int inputValue=0;
				if (iy==5) inputValue  = 0;
				else if (iy==6) inputValue  = ix-3+1;
				else if (iy==7) inputValue  = ix-3+4;
				else if (iy==8) inputValue  = ix-3+7;
				if (cheatDone) cheatDone(inputValue);
				else{
					// Digits build up from the lowest place, so the first tap sets the units.
					cheatInput+=cheatPlace*inputValue;
					cheatPlace*=10;
					// The else belongs to the inner test. After six digits a match adds 500 points
					// and unlocks the second stage, and a mismatch starts the collection over.
					if (cheatPlace==1000000) if (cheatInput == 592041){
						score+=500;
						setScore(score);
						cheatDone = true;
						cheatPlace=1;
						cheatInput=0;
					}else{cheatPlace=1; cheatInput=0;}
				}
			}else{
				cheatMode = false;
			}
		}
	}
	/**
	 * Second stage: two digits are read from the highest place, so taps 1 then 2 give 12. The
	 * result becomes the level, and the puzzle layer is replaced with one built for it.
	 */
	private void cheatDone(int inputValue){
		if (cheatPlace==1){cheatInput  +=(inputValue*10);}
		else if (cheatPlace==10){cheatInput  += inputValue;}
		cheatPlace*=10;
		if (cheatPlace==100){
			Records.setLevel(cheatInput);
			// The current puzzle layer's touch areas are removed before it is detached, so none
			// stay registered with the scene.
			LayerPuzzle.address.unregisterAllTouch();
			RM.mScene.detachChild(LayerPuzzle.address);
			RM.mScene.attachChild(new LayerPuzzle( cheatInput  ));
			cheatDone = false;
			cheatPlace = 1;
			cheatInput  = 0;
		}
	}

}
