/*
 * Plays Don't Stop through real taps on the view, after reaching its layer from the menu. Board
 * state is read straight from static fields: LayerDS.address, its CoinLayer grid and
 * LayerDS.mainEntity. After each move, settle lets the pan and the slides finish before anything
 * is checked. Pieces are compared by identity in sets, so a piece counted as new was not on the
 * board before.
 */
package com.renvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Don't Stop layer as MainActivity builds it, reached from the menu and played by taps: jobs
 * 10 and 11, then game over and the top five.
 */
@RunWith(RobolectricTestRunner.class)
public class DontStopTest {

	private static Game dontStop() {
		Game game = new Game(1);
		game.settle();
		game.tap(Game.sprite(Texture.MenuDontStopRegion));
		game.settle();
		return game;
	}

	private static LayerDS layer() {
		return LayerDS.address;
	}

	private static Set<Object> pieces() {
		Set<Object> pieces = new HashSet<Object>();
		// Collecting into a set counts a piece once, even if it sits in more than one grid slot.
		for (IGridEntity[] column : layer().getCoinLayer().Grid) {
			for (IGridEntity piece : column) {
				if (piece != null) pieces.add(piece);
			}
		}
		return pieces;
	}

	private static Set<Object> paths() {
		Set<Object> paths = new HashSet<Object>();
		for (int i = 0; i < LayerDS.mainEntity.getChildCount(); i++) {
			Entity child = LayerDS.mainEntity.getChildByIndex(i);
			if (child instanceof PathSprite) paths.add(child);
		}
		return paths;
	}

	private static void tapPiece(Game game) {
		game.tapCell(layer(), LayerDS.mainEntity.ix, LayerDS.mainEntity.iy);
	}

	@Test
	public void aMoveBringsTwoPiecesAndShiftsThePieceARowAndTappingThePieceRespawnsIt() {
		Game game = dontStop();
		assertEquals(12, pieces().size());
		assertEquals(0, LayerDS.mainEntity.iy);
		// Random paths may reach no cell at all, so up to five redraws are tried before the test
		// fails.
		for (int tries = 0; tries < 5; tries++) {
			for (int i = 0; i < LayerDS.iX; i++) {
				for (int j = 0; j < LayerDS.iY; j++) {
					Set<Object> before = pieces();
					game.tapCell(layer(), i, j);
					// touchEnable going false is taken as the sign that the tap started a move.
					if (!RM.touchEnable) {
						game.settle();
						// The piece ends one row above the tapped cell, capped at the top row: a
						// tap on (2, 3) ends at (2, 4), and a tap on the top row stays there.
						assertEquals(i + "," + Math.min(j + 1, LayerDS.iY - 1),
								LayerDS.mainEntity.ix + "," + LayerDS.mainEntity.iy);
						Set<Object> arrived = pieces();
						arrived.removeAll(before);
						assertEquals(2, arrived.size());
						// Each side gets its own path sprite at the new place.
						assertEquals(4, paths().size());
						return;
					}
				}
			}
			// No path reaches a cell from here: a new piece.
			Set<Object> paths = paths();
			int count = pieces().size();
			tapPiece(game);
			game.settle();
			assertEquals(0, LayerDS.mainEntity.iy);
			// A redraw costs two new pieces, as a move does, and every old path sprite is
			// replaced.
			assertEquals(count + 2, pieces().size());
			assertEquals(4, paths().size());
			assertTrue(Collections.disjoint(paths, paths()));
		}
		throw new AssertionError("The piece never moved");
	}

	@Test
	public void aFullBoardEndsTheGameUpdatesTheTopFiveAndRestartsTheBoard() {
		Game game = dontStop();
		// 35 on an empty top five is a new best, so the panel must say New Record.
		layer().setScore(35);
		// The loop stops as soon as the panel appears; forty taps only bound it.
		for (int n = 0; n < 40 && layer().finishGame == null; n++) tapPiece(game);
		game.settle();
		LayerDS.FinishGame panel = layer().finishGame;
		assertNotNull(Game.text(panel, "New Record !"));
		assertNotNull(Game.text(panel, "35"));
		assertEquals(35, Records.getMaxRecord());
		// While the panel shows, the score is already back to 0 and a fresh board of twelve pieces
		// has been dealt.
		assertEquals(0, layer().getScore());
		assertEquals(12, pieces().size());
		// Row 8 in column 0, or column 1 when the piece is in column 0, so the tap lands away from
		// the piece.
		game.tapCell(layer(), LayerDS.mainEntity.ix == 0 ? 1 : 0, 8);
		game.settle();
		assertNull(layer().finishGame);
		assertNull(panel.getParent());

		layer().setScore(20);
		for (int n = 0; n < 40 && layer().finishGame == null; n++) tapPiece(game);
		// 20 is below the 35 on record, so the panel shows the score and the record instead.
		assertNotNull(Game.text(layer().finishGame, "Score 20"));
		assertNotNull(Game.text(layer().finishGame, "Record 35"));
	}

	@Test
	public void gameIsOverOnceNoCellBesidesThePiecesIsEmpty() {
		dontStop();
		CoinLayer coins = layer().getCoinLayer();
		coins.clearGrid();
		// clearGrid empties the grid and zeroes the skill count alike.
		assertTrue(pieces().isEmpty() && coins.numSpec == 0);
		for (int i = 0; i < LayerDS.iX; i++) {
			for (int j = 1; j < LayerDS.iY; j++) {
				new Coin(coins, i * 2, j * 2);
			}
		}
		// Row 0 is filled one cell at a time; the modulo skips the piece's column, so the game is
		// over only once the last free cell is taken, e.g. with six columns and the piece in
		// column 2, the order is 3, 4, 5, 0, 1.
		for (int i = 1; i < LayerDS.iX; i++) {
			assertFalse(coins.isGameOver());
			new Coin(coins, (LayerDS.mainEntity.ix + i) % LayerDS.iX * 2, 0);
		}
		assertTrue(coins.isGameOver());
	}

	@Test
	public void topFiveTakesAScoreAtItsPlaceAndTellsANewBest() {
		new Game();
		assertTrue(Records.isRecord(30));
		assertFalse(Records.isRecord(10));
		assertTrue(Records.isRecord(50));
		assertFalse(Records.isRecord(30));
		assertFalse(Records.isRecord(20));
		// After 20, the five are 50, 30, 30, 20, 10; then 40 pushes 10 out, leaving 50, 40, 30,
		// 30, 20.
		assertFalse(Records.isRecord(40));
		// Full: a score below all five, or equal to the last, changes nothing.
		assertFalse(Records.isRecord(20));
		assertFalse(Records.isRecord(5));
		assertEquals(50, Records.getMaxRecord());
		Records records = (Records) Game.find(RM.mScene, e -> e instanceof Records);
		assertNotNull(Game.text(records, "40"));
		// 40 pushed 10 out, so the records panel no longer lists it.
		assertNull(Game.text(records, "10"));
	}

	@Test
	public void keypadCodeAddsFiveHundredAndTwoMoreDigitsRebuildThePuzzle() {
		Game game = dontStop();
		layer().setScore(9999);
		// 592041 is typed lowest digit first: 1, 4, 0, 2, 9, 5.
		int[][] keys = { { 3, 6 }, { 3, 7 }, { 3, 5 }, { 4, 6 }, { 5, 8 }, { 4, 7 } };
		// The score is read before each tap, so the last reading is the score just before the
		// sixth digit, and the bonus is checked against it.
		int score = 0;
		for (int[] key : keys) {
			game.settle();
			score = layer().getScore();
			game.tapCell(layer(), key[0], key[1]);
		}
		assertEquals(score + 500, layer().getScore());
		LayerPuzzle old = LayerPuzzle.address;
		game.settle();
		// Two further taps rebuild the puzzle layer; the saved level becomes 3, which shows as Lv.
		// 4 because the labels count from one.
		game.tapCell(layer(), 3, 5);
		game.settle();
		game.tapCell(layer(), 5, 6);
		assertNotSame(old, LayerPuzzle.address);
		assertNotNull(Game.text(LayerPuzzle.address, "Lv. 4"));
		assertEquals(3, Records.level);
	}
}
