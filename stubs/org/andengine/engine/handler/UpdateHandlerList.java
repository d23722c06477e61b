/*
 * Stand-in for AndEngine's UpdateHandlerList. As in AndEngine it runs its handlers from the last
 * to the first, so a handler may unregister itself during the pass and one registered during the
 * pass waits for the next frame.
 */
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (int i = this.size() - 1; i >= 0; i--) {
			// A handler may have removed others as well as itself.
			if (i < this.size()) {
				this.get(i).onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
	}
}
