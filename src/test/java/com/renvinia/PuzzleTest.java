/*
 * Plays the levels that levels.txt defines by tapping cells on the puzzle layer, which is reached
 * through setPuzzle from a given saved level. It checks slides, coin scoring, restarts, moving up
 * a level, black coins and the four skills, so each scenario rests on that level's layout. The
 * last test leaves the board aside and drives the MainEntity path rules directly. It builds a
 * piece at (2, 4), sets one side's path type through the private setType methods, and tries one
 * cell that the path reaches and one that it does not.
 */
package com.renvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The puzzle layer as MainActivity builds it, played by taps: jobs 5 to 9, then the path rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	/**
	 * Starts at the saved level, on the puzzle layer.
	 */
	private static Game puzzle(int level) {
		Game game = new Game(level);
		game.settle();
		// setPuzzle pans to the puzzle even when the saved level sent the start to the menu.
		RM.mManager.setPuzzle();
		game.settle();
		return game;
	}

	private static LayerPuzzle layer() {
		return LayerPuzzle.address;
	}

	private static void assertPiece(int ix, int iy) {
		// The grid index and the drawn position must agree: the position is the cell index times
		// RM.wihi.
		assertEquals(ix + "," + iy, LayerPuzzle.mainEntity.ix + "," + LayerPuzzle.mainEntity.iy);
		assertEquals(RM.wihi * ix, LayerPuzzle.mainEntity.getX(), 0);
		assertEquals(RM.wihi * iy, LayerPuzzle.mainEntity.getY(), 0);
	}

	private static int pieces() {
		int n = 0;
		for (IGridEntity[] column : layer().getCoinLayer().Grid) {
			for (IGridEntity piece : column) {
				if (piece != null) n++;
			}
		}
		return n;
	}

	/**
	 * Moves onto a skill, which flies to slot 1, and arms it from its slot.
	 */
	private static void pickUpAndArm(Game game, int ix, int iy) {
		game.tapCell(layer(), ix, iy);
		game.settle();
		// Slot 1 sits at column 5, a sixth above row 9.
		game.tapCell(layer(), 5, 9 + 1 / 6f);
		game.settle();
	}

	@Test
	public void aTapOnACellAPathReachesSlidesThereAndCollectsTheCoinsPassed() {
		Game game = puzzle(0);
		game.tapCell(layer(), 3, 1);
		game.settle();
		// No path reaches (3, 1), so the piece stays at its start, (2, 0).
		assertPiece(2, 0);
		game.tapCell(layer(), 2, 4);
		game.settle();
		assertPiece(2, 4);
		// The four coins on the way up to (2, 4) are collected, and the score label shows them.
		assertEquals(4, layer().getScore());
		assertNotNull(Game.text(layer(), "4"));
		// The up path is used up.
		game.tapCell(layer(), 2, 6);
		game.settle();
		assertPiece(2, 4);
	}

	@Test
	public void tappingThePieceWithNoSkillArmedRestartsTheLevel() {
		Game game = puzzle(0);
		game.tapCell(layer(), 2, 4);
		game.settle();
		// The second tap on (2, 4) hits the piece itself.
		game.tapCell(layer(), 2, 4);
		game.settle();
		assertPiece(2, 0);
		assertEquals(0, layer().getScore());
		// The restart puts back all seven pieces and a zero score, and the up path works again.
		assertEquals(7, pieces());
		game.tapCell(layer(), 2, 4);
		game.settle();
		assertPiece(2, 4);
	}

	@Test
	public void reachingTheMaximumBuildsAndShowsTheNextLevel() {
		Game game = puzzle(0);
		LayerPuzzle first = layer();
		game.tapCell(layer(), 2, 4);
		game.settle();
		game.tapCell(layer(), 5, 4);
		// From (2, 4), the move to (5, 4) reaches the maximum; 100 frames let the slide, the win
		// and the rebuild finish.
		game.frames(100);
		assertNotSame(first, layer());
		assertNull(first.getParent());
		assertNotNull(Game.text(layer(), "Lv. 2"));
		assertEquals(1, Records.level);
		assertNotNull(Game.text(RM.mScene, "脑洞大开:1/100"));
		assertEquals(2, LayerManager.layer);
		assertEquals(layer().getX() + 475, RM.mCamera.getCenterX(), 1);
	}

	@Test
	public void brushingABlackCoinRaisesTheMaximumNotTheScoreAndTheLevelIsWonAroundIt() {
		Game game = puzzle(1);
		game.tapCell(layer(), 1, 0);
		game.settle();
		assertEquals(0, layer().getScore());
		// Brushing the black coin raised the maximum from 9 to 10 while the score stayed at 0.
		assertEquals(10, layer().getMaxScore());
		assertNotNull(Game.text(layer(), "10"));
		// Restarted, the bent path and then the straight one around the black coins win.
		game.tapCell(layer(), 1, 0);
		game.settle();
		// The restart undoes the raise, putting the maximum back at 9.
		assertEquals(9, layer().getMaxScore());
		game.tapCell(layer(), 3, 3);
		game.settle();
		// The bent path to (3, 3) takes six of the nine coins, and the straight path to (3, 0)
		// takes the last three.
		assertEquals(6, layer().getScore());
		game.tapCell(layer(), 3, 0);
		game.frames(100);
		assertNotNull(Game.text(layer(), "Lv. 3"));
	}

	@Test
	public void skillBJumpsToTheTappedCellAndTheSlotOrThePieceArmsAndDisarmsIt() {
		Game game = puzzle(2);
		CoinLayer coins = layer().getCoinLayer();
		game.tapCell(layer(), 0, 3);
		game.settle();
		assertTrue(coins.Skills[1] instanceof CoinB);
		game.tapCell(layer(), 5, 9 + 1 / 6f);
		game.settle();
		assertSame(coins.Skills[1], coins.getSkill());
		// Tapping the slot arms the skill and hides main2 with scale 0; tapping the piece disarms
		// it and puts the scale back to 1.
		assertEquals(0, layer().getMain2().getScaleX(), 0);
		game.tapCell(layer(), 0, 3);
		game.settle();
		assertNull(coins.getSkill());
		assertEquals(1, layer().getMain2().getScaleX(), 0);
		game.tapCell(layer(), 5, 9 + 1 / 6f);
		game.settle();
		game.tapCell(layer(), 4, 7);
		game.settle();
		// The armed B jumps straight to (4, 7) and scores 3; the used skill leaves its slot and
		// the count.
		assertPiece(4, 7);
		assertEquals(3, layer().getScore());
		assertNull(coins.Skills[1]);
		assertEquals(0, coins.numSpec);
		// Then the diagonal down-left path finishes the level.
		game.tapCell(layer(), 1, 4);
		game.frames(100);
		assertNotNull(Game.text(layer(), "Lv. 4"));
	}

	@Test
	public void skillOGoesRoundARectangleAndIsRefusedOnThePiecesRowOrColumn() {
		Game game = puzzle(3);
		CoinLayer coins = layer().getCoinLayer();
		pickUpAndArm(game, 1, 3);
		game.tapCell(layer(), 1, 6);
		game.settle();
		game.tapCell(layer(), 4, 3);
		game.settle();
		// (1, 6) shares the piece's column and (4, 3) its row, so O refuses both: the piece stays
		// put, and the skill stays armed and counted.
		assertPiece(1, 3);
		assertTrue(coins.getSkill() instanceof CoinO);
		assertEquals(1, coins.numSpec);
		game.tapCell(layer(), 4, 6);
		game.frames(70);
		// (4, 6) lies off both the row and the column, so O accepts it: the piece goes round the
		// rectangle and ends back where it started.
		assertPiece(1, 3);
		assertEquals(12, layer().getScore());
		assertEquals(0, coins.numSpec);
		game.frames(60);
		assertNotNull(Game.text(layer(), "Lv. 5"));
	}

	@Test
	public void skillXBrushesFromTheTappedCellToTheFourEdges() {
		Game game = puzzle(4);
		pickUpAndArm(game, 2, 0);
		LayerPuzzle level = layer();
		game.tapCell(level, 3, 5);
		// Only 20 frames, so the jump is checked on the held layer before the win rebuilds it.
		game.frames(20);
		assertEquals(3 + "," + 5, LayerPuzzle.mainEntity.ix + "," + LayerPuzzle.mainEntity.iy);
		assertEquals(7, level.getScore());
		// The black coin off the cross stays.
		assertEquals(7, level.getMaxScore());
		game.frames(100);
		assertNotNull(Game.text(layer(), "Lv. 6"));
	}

	@Test
	public void skillDLetsEverythingFallAndTheLastLevelLeavesNoMore() {
		Game game = puzzle(5);
		CoinLayer coins = layer().getCoinLayer();
		pickUpAndArm(game, 0, 2);
		game.tapCell(layer(), 3, 3);
		game.settle();
		// With D armed, everything falls: the piece drops from (0, 2) to (0, 0), and row 0 fills
		// with coins in columns 1 to 5.
		assertPiece(0, 0);
		for (int i = 1; i < 6; i++) {
			assertTrue(coins.Grid[i * 2][0] instanceof Coin);
		}
		game.tapCell(layer(), 5, 0);
		game.frames(100);
		assertNotNull(Game.text(layer(), "NOT ANYMORE"));
		// Level 6 is the last one, so NOT ANYMORE shows instead of a new level.
		assertEquals(6, Records.level);
		LayerPuzzle.MainEntity piece = LayerPuzzle.mainEntity;
		game.tapCell(layer(), 0, 1);
		game.settle();
		// The finished board takes no more moves: the same piece stays at (5, 0).
		assertSame(piece, LayerPuzzle.mainEntity);
		assertEquals(5 + "," + 0, piece.ix + "," + piece.iy);
	}

	/**
	 * From (2, 4), each side and path type: a cell it reaches, and one it does not.
	 */
	private static final String[] PATHS = {
			"U 2 2,6 3,6", "U 3 3,7 1,7", "U 1 1,7 3,7", "U 4 4,6 4,7", "U 0 0,6 0,7",
			"R 2 4,4 4,5", "R 3 4,2 4,6", "R 1 4,6 4,2", "R 4 4,2 4,1", "R 0 4,6 4,7",
			"D 2 2,1 1,1", "D 3 0,1 4,1", "D 1 4,1 0,1", "D 4 0,2 0,1", "D 0 4,2 4,1",
			"L 2 0,4 0,5", "L 3 0,7 0,1", "L 1 0,1 0,7", "L 4 0,6 0,7", "L 0 0,2 0,1" };

	@Test
	public void eachPathTypeReachesItsCellsAndBentPathsTakeTwoLegs() throws Exception {
		puzzle(0);
		for (String path : PATHS) {
			// Each entry holds a side, a type, a reached cell and then an unreached one: in "U 2
			// 2,6 3,6", type 2 up reaches (2, 6) but not (3, 6).
			String[] p = path.split("[ ,]");
			LayerPuzzle.MainEntity piece = layer().new MainEntity(2, 4);
			// The setType methods are private, so they are reached by reflection.
			Method setType = LayerPuzzle.MainEntity.class.getDeclaredMethod("setType" + p[0], int.class);
			setType.setAccessible(true);
			int type = Integer.parseInt(p[1]);
			setType.invoke(piece, type);
			// The unreachable cell is tried first, and the piece must not move.
			piece.setSlot(Integer.parseInt(p[4]), Integer.parseInt(p[5]));
			assertEquals(path, "2,4", piece.ix + "," + piece.iy);
			piece.setSlot(Integer.parseInt(p[2]), Integer.parseInt(p[3]));
			assertEquals(path, p[2] + "," + p[3], piece.ix + "," + piece.iy);
			boolean bent = type == 1 || type == 3;
			// Types 1 and 3 bend and record two motion legs; the other types record one.
			assertEquals(path, bent ? 2 : 1, piece.motionList.size());
			if (bent) {
				// Up and down go along the column first, right and left along the row.
				boolean column = p[0].equals("U") || p[0].equals("D");
				LayerPuzzle.MainEntity.DataMotion leg = piece.motionList.get(0);
				// In "U 3 3,7 1,7", the first leg goes up the column to (2, 7), and then across to
				// (3, 7).
				assertEquals(path, column ? "2," + p[3] : p[2] + ",4", leg.ix + "," + leg.iy);
			}
			// The path is used up.
			piece.ix = 2;
			piece.iy = 4;
			piece.setSlot(Integer.parseInt(p[2]), Integer.parseInt(p[3]));
			assertEquals(path, "2,4", piece.ix + "," + piece.iy);
		}
	}
}
