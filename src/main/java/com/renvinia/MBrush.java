/*
 * Sweeps a move from a start cell to an end cell across CoinLayer's half-cell grid over 15
 * updates, with the same easing table as MMotion. Each update turns the eased offset into
 * half-cells. For every half-cell passed since the last update, it calls collide() on any grid
 * object there and spawns a particle.
 */
package com.renvinia;

import org.andengine.engine.handler.IUpdateHandler;

public class MBrush implements IUpdateHandler {
	private static final float[] func = { 0.006f, 0.027f, 0.064f, 0.122f, 0.204f,
			0.309f, 0.434f, 0.566f, 0.691f, 0.796f, 0.878f, 0.936f,
			0.973f, 0.994f, 1f };
	
	private float sx;
	private float sy;
	private float ex;
	private float ey;
	
	private int six;
	private int siy;
	private int eix;
	private int eiy;
	
	private CoinLayer layer;
	private int index = 0;
	private IEndAction endAction;
	
	MBrush(CoinLayer layer, int six, int siy, int eix, int eiy) {
		this.layer = layer;
		layer.registerUpdateHandler(this);
		this.ex = RM.wihi * eix;
		this.ey = RM.wihi * eiy;
		this.eix = eix;
		this.eiy = eiy;
		this.sx = RM.wihi * six;
		this.sy = RM.wihi * siy;
		this.six = six;
		this.siy = siy;
		
		// stepX and stepY are -1, 0 or +1, the direction on each axis; 0 means that axis does not
		// move.
		if (ex < sx) stepX = -1;
		else if (ex > sx) stepX = +1;
		
		if (ey < sy) stepY = -1;
		else if (ey > sy) stepY = +1;
	
		// stamp() treats offset 0 as already stamped, so the start cell gets its particle here.
		new MParticle(new Particle(layer, sx, sy, 0), 0.2f);
	}

	MBrush(CoinLayer layer, int six, int siy, int eix, int eiy, IEndAction endAction) {
		this(layer, six, siy, eix, eiy);
		this.endAction = endAction;
	}

	int old_ix = 0;
	int old_iy = 0;
	int stepX = 0;
	int stepY = 0;
	/**
	 * Example: a move from column 1 to column 3 spans 4 half-cells. If one update jumps from
	 * offset 1 to offset 3, the loop stamps offsets 3 and 2, which are grid columns 5 and 4. A
	 * zero step makes its axis test always true, so the moving axis ends the loop.
	 */
	private void stamp() {
		float Ax = (ex - sx)*func[index];
		float Ay = (ey - sy)*func[index];
		
		float halfCell = RM.wihi / 2;
		int ix = (int)(Ax / halfCell);
		int iy = (int)(Ay / halfCell);	
		if (old_ix == ix && old_iy == iy) return;
			
		// walk back from the new half-cell to the last stamped one
		for (int i = ix, j = iy; i*stepX >= (old_ix+stepX)*stepX && j*stepY >= (old_iy+stepY)*stepY; i -= stepX, j-=stepY) {
			if (layer.Grid[six*2 + i][siy*2 + j] != null) {
				layer.Grid[six*2 + i][siy*2 + j].collide();
			}
			randomParticle(six*2 + i, siy*2 + j);
		}	
		old_ix = ix;
		old_iy = iy;
	}
	
	/**
	 * Particle type: 0 at the destination, 1 for column moves, 3 for row moves, and 2 or 4 for
	 * diagonals, chosen by whether the two offsets share a sign.
	 */
	public void randomParticle(int ix, int iy) {
		int type;
		if (ix == eix*2 && iy == eiy*2) {
			type = 0;
		}
		else if (ex == sx) type = 1;
		else if (ey == sy) type = 3;
		else if ((ey - sy)*(ex - sx) > 0) type = 2;
		else type = 4;
					
		float halfCell = RM.wihi / 2;
		new MParticle(new Particle(layer, ix * halfCell, iy * halfCell, type), 0.2f);
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (index >= func.length) {
			layer.unregisterUpdateHandler(this);
			if (endAction != null) endAction.end();
		}
		else {
			stamp();
			index++;
		}
	}

	@Override
	public void reset() {	
	}
}
