package com.renvinia;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Predicate;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts MainActivity as the host does, runs the engine's frames on the host's
 * clock and taps the view at scene coordinates, so a tap takes the engine's touch path.
 */
class Game {
	final ActivityController<MainActivity> controller;
	final MainActivity activity;

	/**
	 * A new process whose saved data holds the level reached.
	 */
	Game(int savedLevel) {
		this(RuntimeEnvironment.getApplication().getSharedPreferences("GameData", 0).edit()
				.putInt("level", savedLevel).commit());
	}

	/**
	 * A new process: the game's static state is as at a launch, with the data saved so far.
	 */
	Game() {
		this(true);
	}

	private Game(boolean saved) {
		RM.touchEnable = true;
		LayerManager.layer = 0;
		LayerManager.oldLayer = null;
		ClassMusic.mute = false;
		Records.level = 0;
		try {
			Field scores = Records.class.getDeclaredField("RecordScore");
			scores.setAccessible(true);
			scores.set(null, new int[5]);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Runs n frames of the engine's 50 a second.
	 */
	void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20L * n));
	}

	/**
	 * Lets the camera pan and the moves end.
	 */
	void settle() {
		frames(60);
	}

	/**
	 * Taps the view where the camera shows the scene point; the point must be on screen.
	 */
	void tap(float sceneX, float sceneY) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float x = ((sceneX - RM.mCamera.getCenterX()) / RM.mCamera.getWidth() + 0.5f) * view.getWidth();
		float y = (0.5f - (sceneY - RM.mCamera.getCenterY()) / RM.mCamera.getHeight()) * view.getHeight();
		if (x < 0 || x > view.getWidth() || y < 0 || y > view.getHeight()) {
			throw new AssertionError("Not on screen: " + sceneX + ", " + sceneY);
		}
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	void tap(Entity entity) {
		tap(entity.getSceneX(), entity.getSceneY());
	}

	/**
	 * The first entity under root, root included, that matches.
	 */
	static Entity find(Entity root, Predicate<Entity> match) {
		if (match.test(root)) return root;
		for (int i = 0; i < root.getChildCount(); i++) {
			Entity found = find(root.getChildByIndex(i), match);
			if (found != null) return found;
		}
		return null;
	}

	static Sprite sprite(TextureRegion region) {
		return (Sprite) find(RM.mScene, e -> e instanceof Sprite && ((Sprite) e).getTextureRegion() == region);
	}

	static Text text(Entity root, String text) {
		return (Text) find(root, e -> e instanceof Text && ((Text) e).getText().toString().equals(text));
	}

	/**
	 * Taps cell (ix, iy) of a board layer, or a slot on row 9 and a sixth.
	 */
	void tapCell(Entity layer, float ix, float iy) {
		tap(layer.getX() + RM.wihi * ix, layer.getY() + RM.wihi * iy);
	}
}
