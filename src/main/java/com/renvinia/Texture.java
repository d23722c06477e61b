/*
 * Loads the game's art and its font in one pass. The board background goes into an atlas of its
 * own, 2048 square, and every piece, path, trail and menu image goes into one shared 2048 by 1024
 * atlas at fixed offsets. A bold font at size 100 comes last. The regions are public statics that
 * the rest of the game reads, so load needs RM's engine and activity set first and must finish
 * before any sprite uses a region.
 */
package com.renvinia;

import android.graphics.Typeface;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * The game's art and font, loaded once by RM.initRM from assets/gfx/. Each region takes the size
 * of its image; a touch cell is RM.wihi square.
 */
public class Texture {

	public static TextureRegion PuzzleBGRegion;
	public static TextureRegion touchRegion;
	public static TextureRegion MainRegion;
	public static TextureRegion main2Region;
	public static TextureRegion[] PathRegion = new TextureRegion[5];
	public static TextureRegion CoinRegion;
	public static TextureRegion CoinBlackRegion;
	public static TextureRegion SkillXRegion;
	public static TextureRegion SkillBlinkRegion;
	public static TextureRegion SkillORegion;
	public static TextureRegion SkillAllUpRegion;
	public static TextureRegion TrailRegion0;
	public static TextureRegion TrailRegion1;
	public static TextureRegion TrailRegion2;
	public static TextureRegion MenuPuzzleRegion;
	public static TextureRegion MenuDontStopRegion;
	public static TextureRegion MenuProgressRegion;
	public static TextureRegion MenuMusicRegion;
	public static TextureRegion MenuRateMeRegion;
	public static TextureRegion MenuOnRegion;
	public static TextureRegion MenuOffRegion;
	public static Font mFont;

	public static void load() {
		// The board's background fills an atlas of its own; the pieces and the menu share one.
		BitmapTextureAtlas background = new BitmapTextureAtlas(RM.mEngine.getTextureManager(), 2048, 2048);
		PuzzleBGRegion = region(background, "PuzzleBG.png", 0, 0);
		// Loading uploads the atlas, so all of its regions are placed before this call.
		background.load();

		BitmapTextureAtlas atlas = new BitmapTextureAtlas(RM.mEngine.getTextureManager(), 2048, 1024);
		touchRegion = region(atlas, "touch.png", 0, 0);
		// The offsets are fixed, so each image must fit the gap to the next x in its row, or the
		// regions overlap: touch.png is at most 190 wide, and main.png 150.
		MainRegion = region(atlas, "main.png", 190, 0);
		main2Region = region(atlas, "main2.png", 340, 0);
		for (int i = 0; i < PathRegion.length; i++) {
			// The paths sit at 490, 520, 550, 580 and 610, so each path image is at most 30 wide,
			// and path4 ends by 640, where the coin starts.
			PathRegion[i] = region(atlas, "path" + i + ".png", 490 + 30 * i, 0);
		}
		CoinRegion = region(atlas, "coin.png", 640, 0);
		CoinBlackRegion = region(atlas, "coinblack.png", 720, 0);
		SkillXRegion = region(atlas, "skillX.png", 800, 0);
		SkillBlinkRegion = region(atlas, "skillB.png", 920, 0);
		SkillORegion = region(atlas, "skillO.png", 1040, 0);
		SkillAllUpRegion = region(atlas, "skillD.png", 1160, 0);
		TrailRegion0 = region(atlas, "trail0.png", 1280, 0);
		TrailRegion1 = region(atlas, "trail1.png", 1340, 0);
		// trail1 starts at 1340 and trail2 at 1364, which leaves trail1 at most 24 wide.
		TrailRegion2 = region(atlas, "trail2.png", 1364, 0);
		// The menu images sit on rows at y 200 and 400, so the row above them must be at most 200
		// tall, and so must each menu row.
		MenuPuzzleRegion = region(atlas, "menu_puzzle.png", 0, 200);
		MenuDontStopRegion = region(atlas, "menu_dontstop.png", 600, 200);
		MenuProgressRegion = region(atlas, "menu_progress.png", 1200, 200);
		MenuRateMeRegion = region(atlas, "menu_rateme.png", 0, 400);
		MenuMusicRegion = region(atlas, "menu_music.png", 600, 400);
		MenuOnRegion = region(atlas, "menu_on.png", 850, 400);
		MenuOffRegion = region(atlas, "menu_off.png", 1100, 400);
		atlas.load();

		mFont = FontFactory.create(RM.mEngine.getFontManager(), RM.mEngine.getTextureManager(), 1024, 1024,
				Typeface.DEFAULT_BOLD, 100);
		mFont.load();
	}

	private static TextureRegion region(BitmapTextureAtlas atlas, String file, int x, int y) {
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, RM.mActivity, file, x, y);
	}
}
