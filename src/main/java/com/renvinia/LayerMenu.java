/*
 * Builds the main menu as an entity of sprite buttons inside one offset child layer. A press on
 * Puzzle, DontStop or Progress asks RM.mManager for a camera transition and plays a push sound.
 * Music toggles ClassMusic.mute, starting or stopping music and swapping the On/Off indicators.
 * RateMe opens a store page through an Android intent. Touch areas go on RM.mScene itself.
 */
package com.renvinia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.debug.Debug;

public class LayerMenu extends Entity{

	public static LayerMenu address = null;
	/**
	 * Static so the Music handler can reach them; each construction replaces both.
	 */
	public static Sprite On;
	public static Sprite Off;
	LayerMenu(){
		final Sprite Puzzle = new Sprite(0f, 0f, Texture.MenuPuzzleRegion, RM.mEngine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent mEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_DOWN acts, and returning true consumes every action; the sound plays
				// even when setPuzzle ignores the press because a transition is running.
				if(mEvent.getAction() == TouchEvent.ACTION_DOWN){
					RM.mManager.setPuzzle();
					RM.mMusic.playTruePush();
				}
				return true;
			}
		};
		final Sprite DontStop = new Sprite(0f, 0f, Texture.MenuDontStopRegion, RM.mEngine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent mEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(mEvent.getAction() == TouchEvent.ACTION_DOWN){
					RM.mManager.setDontStop();
					RM.mMusic.playTruePush();
				}
				return true;
			}
		};
		final Sprite Progress = new Sprite(0f, 0f, Texture.MenuProgressRegion, RM.mEngine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent mEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(mEvent.getAction() == TouchEvent.ACTION_DOWN){
					RM.mManager.setRecords();
					RM.mMusic.playTruePush();
				}
				return true;
			}
		};
		final Sprite Music = new Sprite(0f, 0f, Texture.MenuMusicRegion, RM.mEngine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent mEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(mEvent.getAction() == TouchEvent.ACTION_DOWN){
					// Each branch sets visibility from the new mute value, so exactly one
					// indicator shows; the push sound plays only when unmuting.
					if(ClassMusic.mute){
						ClassMusic.mute = false;
						RM.mMusic.playMusic();
						Off.setVisible(ClassMusic.mute);
						On.setVisible(!ClassMusic.mute);
						RM.mMusic.playTruePush();
					}else{
						ClassMusic.mute = true;
						RM.mMusic.stopMusic();
						Off.setVisible(ClassMusic.mute);
						On.setVisible(!ClassMusic.mute);
					}
				}
				return true;
			}
		};
		Sprite RateMe = new Sprite(0f, 0f, Texture.MenuRateMeRegion, RM.mEngine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent mEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(mEvent.getAction() == TouchEvent.ACTION_DOWN){
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.puzzlegame"));
					try {
						RM.mActivity.startActivity(browserIntent);
					} catch (ActivityNotFoundException e) {
						// No app store here to open the page.
						Debug.e(e);
					}
				}
				return true;
			}		
		};
		// On and Off are indicators only; they share one position and are never registered as
		// touch areas.
		On = new Sprite(0f, 0f, Texture.MenuOnRegion, RM.mEngine.getVertexBufferObjectManager());
		Off = new Sprite(0f, 0f, Texture.MenuOffRegion, RM.mEngine.getVertexBufferObjectManager());
		
		// Holding every sprite in one child lets the single offset below move them together.
		Entity layer = new Entity();
		layer.attachChild(Progress);
		layer.attachChild(Puzzle);
		layer.attachChild(DontStop);
		layer.attachChild(Music);
		layer.attachChild(RateMe);
		layer.attachChild(On);
		layer.attachChild(Off);

		// Y is measured down from the top as a fraction of height; with height 810, Puzzle sits at
		// 810 - 134.06 = 675.94, so the order from the top is Puzzle, DontStop, Progress, the
		// Music row, RateMe.
		Progress.setPosition(RM.widthGameField/2, RM.heightGameField - RM.heightGameField*0.59100f);
		Puzzle.setPosition(RM.widthGameField/2, RM.heightGameField - RM.heightGameField*0.16550f);
		DontStop.setPosition(RM.widthGameField/2, RM.heightGameField - RM.heightGameField*0.37825f);
		Music.setPosition(RM.widthGameField - RM.widthGameField*0.57690f, RM.heightGameField - RM.heightGameField*0.68560f);
		RateMe.setPosition(RM.widthGameField/2, RM.heightGameField - RM.heightGameField*0.78014f);
		On.setPosition(RM.widthGameField - RM.widthGameField*0.36540f, RM.heightGameField - RM.heightGameField*0.68560f);
		Off.setPosition(RM.widthGameField - RM.widthGameField*0.36540f, RM.heightGameField - RM.heightGameField*0.68560f);
		
		RM.mScene.registerTouchArea(Puzzle);
		RM.mScene.registerTouchArea(DontStop);
		RM.mScene.registerTouchArea(Progress);
		RM.mScene.registerTouchArea(Music);
		RM.mScene.registerTouchArea(RateMe);
		
		// Starts the indicators in step with the mute state already set.
		Off.setVisible(ClassMusic.mute);
		On.setVisible(!ClassMusic.mute);
		
		// This offset matches what LayerManager.setMenu subtracts, so the camera for layer 0
		// centers on this content.
		layer.setPosition(-RM.widthGameField*0.03846f - RM.wihi/2, -RM.heightGameField*0.03086f - RM.wihi/2);
		this.setPosition(0,0);
		this.attachChild(layer);
	}
}
