/*
 * Global static registry shared by every class. MainActivity fills in the engine, camera, activity
 * and scene, and initRM creates the music and layer manager and loads textures.
 */
package com.renvinia;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class RM {

	public static Camera mCamera;
	public static Engine mEngine;
	public static Scene mScene;
	public static LayerManager mManager;
	public static ClassMusic mMusic;
	public static MainActivity mActivity;
	public static int widthGameField=1235;
	public static int heightGameField=2000+9;
	public static int wihi=190;
	public static int iX=6;
	public static int iY=9;
	public static boolean touchEnable=true;

	
	/**
	 * Ease curve of 30 steps, slow at both ends. It passes 0.5 at index 14, with pairs around it
	 * summing to 1, and ends at exactly 1.
	 */
	public static final float[] func={0.002f,0.006f,0.015f,0.027f,0.043f,0.064f,0.091f,
		0.120f,0.160f,0.204f,0.253f,
		0.309f,0.369f,0.434f,0.500f,
		0.566f,0.631f,0.691f,0.747f,
		0.796f,0.840f,0.878f,0.909f,
		0.936f,0.957f,0.973f,0.985f,
		0.994f,0.998f,1f};
	
	public static void initRM()
	{
		// Must come before Texture.load so atlas regions resolve under the gfx/ asset folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		RM.mMusic = new ClassMusic();
		RM.mManager = new LayerManager();
		Texture.load();	
	}
	
}
