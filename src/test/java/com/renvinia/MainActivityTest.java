/*
 * Starts MainActivity through the Game helper and checks what a launch and the lifecycle do. The
 * camera keeps the screen's aspect while holding the field's height or width. The first pan goes
 * to the puzzle or to the menu, depending on saved progress, and the menu leads to each layer.
 * Saving happens on pause and on the final back press, into the GameData preferences, and the next
 * start restores from there. Music, the rate link, the records panel and the frame log are checked
 * too.
 */
package com.renvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * MainActivity as the host starts it: jobs 1 to 4 and 12 to 16.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstStartBuildsTheGameAndPansToThePuzzle() {
		Game game = new Game();
		DisplayMetrics metrics = game.activity.getResources().getDisplayMetrics();
		// A screen wider than the field keeps the field's height.
		assertEquals(RM.heightGameField, game.activity.camHeight);
		// Display height over width equals camHeight over camWidth, within 0.01.
		assertEquals((float) metrics.heightPixels / metrics.widthPixels,
				(float) game.activity.camHeight / game.activity.camWidth, 0.01f);
		// A touch cell is sized so that the touch image is exactly one RM.wihi wide.
		assertEquals(RM.wihi, Texture.touchRegion.getWidth(), 0);
		assertTrue(RM.mMusic.mMusic.isPlaying());
		game.settle();
		// With nothing saved, level 0 sends the first start to the puzzle layer, index 2; a saved
		// level sends it to the menu, index 0.
		assertEquals(2, LayerManager.layer);
		assertEquals(LayerPuzzle.x + 475, RM.mCamera.getCenterX(), 1);
		assertTrue(Game.text(LayerPuzzle.address, "Lv. 1") != null);
		assertTrue(LayerDS.address.getParent() == RM.mScene && LayerMenu.On.isVisible());
	}

	@Test
	@Config(qualifiers = "w320dp-h640dp")
	public void aTallerScreenKeepsTheFieldsWidthAndALaterStartShowsTheMenu() {
		Game game = new Game(3);
		// Taller than the field, this screen keeps widthGameField and lets the height follow its
		// aspect.
		assertEquals(RM.widthGameField, game.activity.camWidth);
		assertEquals(2470, game.activity.camHeight, 40);
		game.settle();
		assertEquals(0, LayerManager.layer);
		// Saved level 3 shows as Lv. 4.
		assertTrue(Game.text(LayerPuzzle.address, "Lv. 4") != null);
	}

	@Test
	public void menuPansToEachLayerAndIgnoresTapsDuringAPan() {
		Game game = new Game(1);
		game.settle();
		game.tap(Game.sprite(Texture.MenuDontStopRegion));
		// Taken while the camera pans: ignored.
		game.tap(Game.sprite(Texture.MenuProgressRegion));
		game.settle();
		// Only the Don't Stop tap counted: the layer is 3, not the records layer 1.
		assertEquals(3, LayerManager.layer);
		assertEquals(LayerDS.y + 847, RM.mCamera.getCenterY(), 1);
		// setMenu is called directly to go back before each next menu tap.
		RM.mManager.setMenu();
		game.settle();
		game.tap(Game.sprite(Texture.MenuProgressRegion));
		game.settle();
		assertEquals(1, LayerManager.layer);
		RM.mManager.setMenu();
		game.settle();
		game.tap(Game.sprite(Texture.MenuPuzzleRegion));
		game.settle();
		assertEquals(2, LayerManager.layer);
	}

	@Test
	public void musicSwitchMutesAndUnmutesAndIsSaved() {
		Game game = new Game(1);
		game.settle();
		game.tap(Game.sprite(Texture.MenuMusicRegion));
		// Muting takes effect at once; the pause below is what puts the flag into GameData as
		// mute.
		assertTrue(ClassMusic.mute);
		assertFalse(RM.mMusic.mMusic.isPlaying());
		assertTrue(LayerMenu.Off.isVisible() && !LayerMenu.On.isVisible());
		game.controller.pause();
		assertTrue(prefs().getBoolean("mute", false));
		game.controller.resume();
		// Resuming while muted must not start the music again.
		assertFalse(RM.mMusic.mMusic.isPlaying());
		game.tap(Game.sprite(Texture.MenuMusicRegion));
		assertFalse(ClassMusic.mute);
		assertTrue(RM.mMusic.mMusic.isPlaying());
		assertTrue(LayerMenu.On.isVisible() && !LayerMenu.Off.isVisible());
	}

	@Test
	public void rateMeOpensTheMarketPage() {
		Game game = new Game(1);
		game.settle();
		game.tap(Game.sprite(Texture.MenuRateMeRegion));
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market", intent.getData().getScheme());
		// With no app store to open it, the tap does nothing.
		shadowOf(game.activity.getApplication()).checkActivities(true);
		// The second tap must not throw, even though starting the intent now fails.
		game.tap(Game.sprite(Texture.MenuRateMeRegion));
	}

	@Test
	public void recordsShowTheBestScoresAndProgressAndTheirResetClearsThem() {
		Game game = new Game(4);
		// Two scores go into the top five before the records layer is shown.
		Records.isRecord(30);
		Records.isRecord(50);
		game.settle();
		RM.mManager.setRecords();
		game.settle();
		Records records = (Records) Game.find(RM.mScene, e -> e instanceof Records);
		assertTrue(Game.text(records, "脑洞大开:4/100") != null);
		assertTrue(Game.text(records, "50") != null && Game.text(records, "30") != null);
		LayerPuzzle old = LayerPuzzle.address;
		// The reset clears the level and the best score, updates the progress text, and rebuilds
		// the puzzle at Lv. 1, detaching the old layer.
		game.tap(Game.text(records, "重置"));
		assertEquals(0, Records.level);
		assertEquals(0, Records.getMaxRecord());
		assertTrue(Game.text(records, "脑洞大开:0/100") != null);
		assertNotSame(old, LayerPuzzle.address);
		assertTrue(old.getParent() == null && Game.text(LayerPuzzle.address, "Lv. 1") != null);
	}

	@Test
	public void pauseSavesAndTheNextStartRestores() {
		Game game = new Game(2);
		Records.isRecord(42);
		Records.isRecord(12345);
		ClassMusic.mute = true;
		// pause does the saving; stop and destroy end this activity before a new Game starts a
		// fresh one.
		game.controller.pause().stop().destroy();
		assertEquals(2, prefs().getInt("level", 0));
		// Game() keeps GameData but resets the statics, so mute, the best score and the level can
		// only come back from saved data.
		Game next = new Game();
		assertTrue(ClassMusic.mute);
		assertEquals(12345, Records.getMaxRecord());
		assertEquals(2, Records.level);
		assertFalse(RM.mMusic.mMusic.isPlaying());
		assertTrue(Game.text(LayerPuzzle.address, "Lv. 3") != null && next.activity != game.activity);
	}

	@Test
	public void backReturnsToTheMenuAndOnTheMenuSavesAndFinishes() {
		Game game = new Game();
		game.settle();
		// From the puzzle, back pans to the menu without finishing.
		game.activity.onBackPressed();
		game.settle();
		assertEquals(0, LayerManager.layer);
		assertFalse(game.activity.isFinishing());
		// A score added after the last save reaches GameData only through the back press that
		// finishes, stored as RecordScore0, the first of the five.
		Records.isRecord(7);
		game.activity.onBackPressed();
		assertTrue(game.activity.isFinishing());
		assertEquals(7, prefs().getInt("RecordScore0", 0));
	}

	@Test
	public void pauseAndResumeStopAndRestartTheMusic() {
		// A new process paused before the engine has loaded anything.
		RM.mMusic = null;
		// Clearing these statics makes the next activity start as in a new process.
		Records.mEditor = null;
		ClassMusic.mute = false;
		// This activity is paused before any frame runs, with nothing loaded; a second activity
		// must then pause and resume the music normally.
		Robolectric.buildActivity(MainActivity.class).create().start().resume().pause();
		Game game = new Game();
		game.controller.pause();
		assertFalse(RM.mMusic.mMusic.isPlaying());
		game.controller.resume();
		assertTrue(RM.mMusic.mMusic.isPlaying());
	}

	@Test
	public void frameRateIsLoggedEveryHundredFrames() {
		Game game = new Game();
		ShadowLog.clear();
		// 101 frames of 20 ms cross the hundred-frame mark once, so exactly one dps line is
		// logged.
		game.frames(101);
		assertEquals(1, ShadowLog.getLogsForTag("dps").size());
		// The logged rate is frames per second on the looper clock, which comes out as 50 within
		// 0.5.
		assertEquals(50, Float.parseFloat(ShadowLog.getLogsForTag("dps").get(0).msg), 0.5f);
	}

	private static SharedPreferences prefs() {
		// This is the same file that Game writes the saved level to.
		return RM.mActivity.getSharedPreferences("GameData", 0);
	}
}
