/*
 * A records panel entity that shows the five best scores and the current level, backed by static
 * state shared across the game. Scores and level persist through SharedPreferences. restoreData
 * needs the constructor to have run first, because it fills the Text objects the constructor
 * builds. isRecord keeps the table sorted, and resetAll clears it and rebuilds the puzzle layer.
 */
package com.renvinia;

import android.content.SharedPreferences;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class Records extends Entity {

	public static  SharedPreferences mSettings;
	public static SharedPreferences.Editor mEditor ;
    private static Text puzzle;
	/**
	 * Places the panel 2009 units left of the origin, outside the camera's starting view.
	 */
	public static float x=-RM.heightGameField;
	public static float y=0;
	/**
	 * Kept in descending order, with index 0 the best score.
	 */
	private static int[] RecordScore= new int[5];
	private static Text[] records=new Text[5];
	public static int level=0;
	public boolean sound=true;

	Records()
	{
		 float alpha=0.85f;
		 
		setPosition(x,y);
		puzzle=new Text(RM.wihi*2.5f,RM.wihi*2,Texture.mFont,"脑洞大开:100/100",RM.mActivity.getVertexBufferObjectManager());
		Text record=new Text(RM.wihi*2.5f,RM.wihi*7,Texture.mFont,"脑力探索:",RM.mActivity.getVertexBufferObjectManager());
		puzzle.setAlpha(alpha);
		record.setAlpha(alpha);
		this.attachChild(puzzle);
		this.attachChild(record);
        for (int i=0; i<RecordScore.length; i++)
        {
        	// Rows step 95 units apart in integer math: row 1 at 1140 - 95 = 1045, row 5 at 1140 -
        	// 475 = 665.
        	Text score=new Text(RM.wihi*1.5f,RM.wihi*6-RM.wihi*(i+1)/2,Texture.mFont,Integer.toString(i+1)+". ",RM.mActivity.getVertexBufferObjectManager());
        	score.setAlpha(alpha);
        	this.attachChild(score);
            // Room for any int score: ten digits.
            records[i]=new Text(RM.wihi*2.5f,RM.wihi*6-RM.wihi*(i+1)/2,Texture.mFont,"0000",10,RM.mActivity.getVertexBufferObjectManager());
            records[i].setText(Integer.toString(RecordScore[i]));
            this.attachChild(records[i]);
        	records[i].setAlpha(alpha);
        }
        puzzle.setText("脑洞大开:"+Integer.toString(level)+"/100");
		Text clear=new Text(RM.wihi*3.5f,RM.wihi*9,Texture.mFont,"重置",RM.mActivity.getVertexBufferObjectManager())
		{
		        @Override
		        public boolean onAreaTouched( final TouchEvent mEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		        {
		            // Only the press counts, and returning true consumes every touch on the label.
		            if(mEvent.getAction()==TouchEvent.ACTION_DOWN)
		            {
		            	RM.mMusic.playTruePush();
		            	resetAll();
		            }
		       return true;
		    }
		};
		RM.mScene.registerTouchArea(clear);
		clear.setScale(0.6f);
		clear.setAlpha(0.6f);
		this.attachChild(clear);
	}
	/**
	 * Inserts before the first strictly smaller entry and drops the last one. For [50,40,30,0,0],
	 * score 35 goes to slot 2 and gives [50,40,35,30,0], returning false. Only a new best returns
	 * true. A score tied with or below every entry, such as 0, is not stored.
	 */
	public static boolean isRecord(int score)
	{
        for (int i=0; i<RecordScore.length; i++)
        {
            if (RecordScore[i]<score)
            {
                // Walks back from the end so each value moves before its slot is overwritten.
                for(int j=RecordScore.length-2; j>=i; j--)
                {
                	RecordScore[j+1]=RecordScore[j];
                }
                RecordScore[i]=score;
                allToText();
                return i==0;
            }
        }
 		return false;
	}
	
	public static int getMaxRecord()
	{
		return RecordScore[0];
	}

	private static void allToText()
	{
        for (int i=0; i<RecordScore.length; i++)
        {
        	records[i].setText(Integer.toString(RecordScore[i]));
        }
	}
	
	public static void setLevel(int LevelNumber)
	{
		level=LevelNumber;
        puzzle.setText("脑洞大开:"+Integer.toString(level)+"/100");
	}
	
	/**
	 * Clears scores and level in memory only. Preferences change at the next save.
	 */
	private static void resetAll()
	{
        for (int i=0; i<RecordScore.length; i++)
        RecordScore[i]=0;
        level=0;
        setLevel(0);
        allToText();
        // Touch areas are released before detaching, so the old puzzle stops receiving touches.
        LayerPuzzle.address.unregisterAllTouch();
        RM.mScene.detachChild(LayerPuzzle.address);
        RM.mScene.attachChild(new LayerPuzzle(0));
	}
	
	/**
	 * Writes level, mute flag and keys RecordScore0 to RecordScore4. commit writes synchronously,
	 * and synchronized serialises it with restoreData.
	 */
	public synchronized static void saveData()
	{		
	mEditor.putInt("level", level);
	mEditor.putBoolean("mute", ClassMusic.mute);
    for (int i=0; i<RecordScore.length; i++)
	mEditor.putInt("RecordScore"+Integer.toString(i), RecordScore[i]);
	mEditor.commit();
	}
	
	public synchronized static void restoreData()
	{
		// Missing keys keep the current values, so a first run starts with the in-memory defaults.
		if (mSettings.contains("level"))
		{
			level = mSettings.getInt("level", level);
		}
		if (mSettings.contains("mute"))
		{
			ClassMusic.mute = mSettings.getBoolean("mute", ClassMusic.mute);
		}
        for (int i=0; i<RecordScore.length; i++)
        {
          	if (mSettings.contains("RecordScore"+Integer.toString(i)))
          	{
          		RecordScore[i]=mSettings.getInt("RecordScore"+Integer.toString(i), RecordScore[i]);
          	}
        }
        // Refreshes the labels the constructor drew with the values present before the restore.
        puzzle.setText("脑洞大开:"+Integer.toString(level)+"/100");
        allToText();
    }	

}
