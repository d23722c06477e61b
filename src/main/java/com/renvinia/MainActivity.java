/*
 * Activity that builds the engine and a camera fitted to the screen's physical shape. It publishes
 * shared objects into the RM and Records statics, then assembles the scene in a fixed order:
 * decorations, records panel, menu, puzzle, then LayerDS. Lifecycle callbacks stop and restart
 * music and save progress.
 */
package com.renvinia;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends BaseGameActivity {
	
	public Camera mCamera;
	public Scene mScene;
	public static FrameLayout mFrameLayout;

	public int camWidth=RM.widthGameField;
	public int camHeight=RM.heightGameField;

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps the engine at 50 updates per second. Every animation here counts updates rather
		// than seconds, so their durations follow this rate.
		return new LimitedFPSEngine(pEngineOptions, 50);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		FillResolutionPolicy resolutionPolicy = new FillResolutionPolicy();

		
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		// Physical height over width: the pixel ratio corrected by xdpi/ydpi for non-square
		// pixels. A 1080x1920 screen with equal dpi gives about 1.778.
		float aspectRatio=metrics.xdpi/metrics.ydpi*((float)metrics.heightPixels/metrics.widthPixels);
		// Only ever enlarges one camera side, so the whole 1235x2009 field stays visible. Against
		// 2009/1235 ≈ 1.627, a ratio of 1.778 makes camHeight (int)(1235 * 1.778) = 2195. The fill
		// policy then stretches without distortion.
		if (aspectRatio>=(float)camHeight/camWidth)
		{
			camHeight=(int)(camWidth*aspectRatio);
		}
		else
		{
			camWidth=(int)(camHeight/aspectRatio);
		}
		
		this.mCamera = new Camera(0, 0, camWidth, camHeight);
		// Published for onCreateScene and other classes that reach the camera through RM.
		RM.mCamera=mCamera;
		EngineOptions engineOptions = new EngineOptions(true,	ScreenOrientation.PORTRAIT_SENSOR, resolutionPolicy, this.mCamera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedRedSize(8);
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedGreenSize(8);
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedBlueSize(8);	
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedAlphaSize(0);
		return engineOptions;
	}

	@Override
	public void onCreateResources(
			final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {

		// Records' preference handles must exist before restoreData and saveData run. onPause
		// checks mEditor for the case where this has not happened yet.
		Records.mSettings=getSharedPreferences("GameData",MODE_PRIVATE);
		Records.mEditor=Records.mSettings.edit();
		
		// Set before initRM, since sprites elsewhere read RM.mEngine and RM.mActivity for their
		// vertex buffer manager.
		RM.mEngine =mEngine;
		RM.mActivity=this;
		RM.initRM();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
	{
		this.mScene = new Scene();
		// Must be set before anything below. Musor, Records, MScale and the other handlers
		// register themselves or their touch areas on RM.mScene.
		RM.mScene = this.mScene;
		
		mScene.setBackground(new Background(0.039215688f, 0.78039217f,0.87058824f));
		mScene.registerUpdateHandler(new DPS());
		new Musor(mScene);
		mScene.attachChild(new Records());
		// Runs after the Records constructor, because it writes into the Text objects that the
		// constructor creates.
		Records.restoreData();
        mScene.attachChild(new LayerMenu());
        // Built with the level just restored from preferences.
        mScene.attachChild(new LayerPuzzle(Records.level));
        // With integer halves, the centre is about 617 - 47.5 - 95 = 474.5 by 1004 - 62 - 95 =
        // 847.
        RM.mCamera.setCenter(RM.widthGameField/2-RM.widthGameField*0.03846f-RM.wihi/2,
        		RM.heightGameField/2-RM.heightGameField*0.03086f-RM.wihi/2);
        if (Records.level==0)
        	{
            RM.mManager.setPuzzle();
        	}
        else
        	{
        	RM.mManager.setMenu();
        	}
        // Attached last, so it draws after all earlier children.
        mScene.attachChild(new LayerDS());
        if (!ClassMusic.mute)
        	RM.mMusic.playMusic();
        
		mEngine.setScene(this.mScene);
		// A touch that starts on an area keeps being delivered to that area for its move and up
		// events.
		mScene.setTouchAreaBindingOnActionDownEnabled(true);
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	@Override
	public void onPopulateScene(final Scene pScene,final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
	{
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		// mMusic and mEditor are null if pause comes before onCreateResources has run.
		if ((RM.mMusic!=null)&&(!ClassMusic.mute))
			RM.mMusic.stopMusic();
		if (Records.mEditor!=null)
			Records.saveData();
		// Shown on every pause, whether or not the save ran.
		Toast.makeText(this, "Save data", Toast.LENGTH_SHORT).show(); 
	}
	public void showMessage(String text) 
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show(); 
	}	
		
    @Override 
    public void onBackPressed() 
    { 
	RM.mMusic.playTruePush();
	
	// From layer 0, back saves and closes the activity. From any other layer, it returns to the
	// menu.
	if(LayerManager.layer==0)
		{
        Records.saveData();
		Toast.makeText(this, "保存数据", Toast.LENGTH_SHORT).show(); 
        finish();      
        return;
        }
	RM.mManager.setMenu();

	Toast.makeText(this, "再按一次退出游戏", Toast.LENGTH_SHORT).show(); 
    } 
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ending the process means the static state in RM and Records starts fresh on the next
		// launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	   @Override
	public void onResume() {
		super.onResume();
        // The null check covers a resume that arrives before resources are created.
        if ((RM.mMusic!=null)&&(!ClassMusic.mute))
        	RM.mMusic.playMusic();
	}
}
