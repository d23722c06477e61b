/*
 * Stand-in for AndEngine's IUpdateHandler: called once a frame by the entity or camera it is
 * registered with.
 */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
