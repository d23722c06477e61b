/*
 * Runs the game for 150 frames, three seconds at 50 a second, then prints which layer the camera
 * is on, where it is centred, and every text on the puzzle and records layers; nothing is
 * asserted.
 */
package com.renvinia;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command of the README: MainActivity under Robolectric on the AndEngine stand-in,
 * three seconds of frames, then what the scene holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/**
	 * Indexed by LayerManager.layer: 0 menu, 1 records, 2 puzzle, 3 Don't Stop.
	 */
	private static final String[] LAYERS = { "menu", "records", "puzzle", "Don't Stop" };

	@Test
	public void play() {
		Game game = new Game();
		game.frames(150);
		System.out.println("The camera is on the " + LAYERS[LayerManager.layer] + " layer, centred at "
				+ RM.mCamera.getCenterX() + ", " + RM.mCamera.getCenterY());
		System.out.println("Puzzle layer:" + texts(LayerPuzzle.address));
		for (int i = 0; i < RM.mScene.getChildCount(); i++) {
			if (RM.mScene.getChildByIndex(i) instanceof Records) {
				System.out.println("Records:" + texts(RM.mScene.getChildByIndex(i)));
			}
		}
	}

	private static String texts(Entity entity) {
		// Depth first, each parent before its children, every text in brackets after a space.
		String texts = entity instanceof Text ? " [" + ((Text) entity).getText() + "]" : "";
		for (int i = 0; i < entity.getChildCount(); i++) {
			texts += texts(entity.getChildByIndex(i));
		}
		return texts;
	}
}
