package com.renvinia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.andengine.entity.Entity;

/**
 * The pieces of one board. Grid holds them on the half-cell lattice: cell (i, j) is at index
 * (i*2, j*2) and the odd indices lie between cells, where a stroke passes. Skills are the three
 * slots that picked-up skills fly to. Puzzle levels come from assets/levels.txt; Don't Stop
 * fills the board at random.
 */
public class CoinLayer extends Entity {
	private static final String LEVELS = "levels.txt";

	public IGameLayer layer;
	public IGridEntity[][] Grid;
	public ISkill[] Skills = new ISkill[3];
	/**
	 * Skills on the board or in a slot; each use takes one off.
	 */
	public int numSpec = 0;

	CoinLayer(IGameLayer layer, int iX, int iY) {
		this.layer = layer;
		Grid = new IGridEntity[iX * 2 - 1][iY * 2 - 1];
	}

	/**
	 * The armed skill, or null when none is.
	 */
	public ISkill getSkill() {
		for (ISkill skill : Skills) {
			if (skill != null && skill.isActive()) return skill;
		}
		return null;
	}

	public void clearGrid() {
		for (IGridEntity[] column : Grid) {
			for (int j = 0; j < column.length; j++) {
				if (column[j] != null) {
					detachChild(column[j].getEntity());
					column[j] = null;
				}
			}
		}
		for (int k = 0; k < Skills.length; k++) {
			if (Skills[k] != null) {
				detachChild(Skills[k].getEntity());
				Skills[k] = null;
			}
		}
		numSpec = 0;
	}

	/**
	 * Places the pieces of puzzle level `level` and returns the main piece's start, or null when
	 * levels.txt holds no such level. Its format is told at the top of the file.
	 */
	public LayerPuzzle.DataMain loadLevel(int level) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					RM.mActivity.getAssets().open(LEVELS), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.trim().isEmpty() && !line.startsWith("#")) lines.add(line.trim());
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + LEVELS, e);
		}
		int rows = Grid[0].length;
		int start = level * (rows + 1);
		if (level < 0 || start >= lines.size()) return null;

		String[] main = lines.get(start).split(" +");
		LayerPuzzle.DataMain data = new LayerPuzzle.DataMain();
		data.i = Integer.parseInt(main[1]);
		data.j = Integer.parseInt(main[2]);
		data.u = Integer.parseInt(main[3]);
		data.r = Integer.parseInt(main[4]);
		data.d = Integer.parseInt(main[5]);
		data.l = Integer.parseInt(main[6]);
		int coins = 0;
		for (int row = 0; row < rows; row++) {
			String text = lines.get(start + 1 + row);
			// The top row comes first.
			int iy = rows - 1 - row;
			for (int ix = 0; ix < text.length(); ix++) {
				char c = text.charAt(ix);
				if (c == 'c') {
					new Coin(this, ix, iy);
					coins++;
				}
				else if (c == 'k') new CoinBlack(this, ix, iy);
				else if (c != '.') newSkill("BDOX".indexOf(c), ix, iy);
			}
		}
		layer.setMaxScore(coins);
		layer.setScore(0);
		return data;
	}

	/**
	 * Don't Stop's start: a dozen random pieces, and the main piece on a random column of row 0
	 * with a random path on each side.
	 */
	public LayerPuzzle.DataMain DSFirst() {
		LayerPuzzle.DataMain data = new LayerPuzzle.DataMain();
		data.i = (int) (Math.random() * layer.getIX());
		data.j = 0;
		data.u = (int) (Math.random() * 5);
		data.r = (int) (Math.random() * 5);
		data.d = (int) (Math.random() * 5);
		data.l = (int) (Math.random() * 5);
		for (int n = 0; n < 12; n++) randomPiece(data.i, data.j);
		return data;
	}

	/**
	 * After each Don't Stop move: two new pieces.
	 */
	public void nextStep() {
		for (int n = 0; n < 2; n++) randomPiece(layer.get_main_ix(), layer.get_main_iy());
	}

	public boolean isGameOver() {
		return emptyCells(layer.get_main_ix(), layer.get_main_iy()).isEmpty();
	}

	/**
	 * The empty whole cells other than (mainX, mainY).
	 */
	private ArrayList<int[]> emptyCells(int mainX, int mainY) {
		ArrayList<int[]> cells = new ArrayList<int[]>();
		for (int i = 0; i < layer.getIX(); i++) {
			for (int j = 0; j < layer.getIY(); j++) {
				if (Grid[i * 2][j * 2] == null && (i != mainX || j != mainY)) cells.add(new int[] { i, j });
			}
		}
		return cells;
	}

	/**
	 * Puts a coin mostly, now and then a black coin, and a skill now and then while fewer than two
	 * are about, on a random empty whole cell other than (mainX, mainY).
	 */
	private void randomPiece(int mainX, int mainY) {
		ArrayList<int[]> cells = emptyCells(mainX, mainY);
		if (cells.isEmpty()) return;
		int[] cell = cells.get((int) (Math.random() * cells.size()));
		double kind = Math.random();
		if (kind < 0.1) new CoinBlack(this, cell[0] * 2, cell[1] * 2);
		else if (kind < 0.2 && numSpec < 2) newSkill((int) (Math.random() * 4), cell[0] * 2, cell[1] * 2);
		else new Coin(this, cell[0] * 2, cell[1] * 2);
	}

	/**
	 * Type 0 to 3: B, D, O, X.
	 */
	private void newSkill(int type, int ix, int iy) {
		if (type == 0) new CoinB(this, ix, iy);
		else if (type == 1) new CoinD(this, ix, iy);
		else if (type == 2) new CoinO(this, ix, iy);
		else new CoinX(this, ix, iy);
		numSpec++;
	}
}
