/*
 * Logs an average frame rate: it sums the elapsed time of 100 updates, then on the next update
 * logs 100 divided by that sum, without counting that update, and resets; 100 frames over 2.0 s
 * logs 50.0.
 */
package com.renvinia;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

public class DPS implements IUpdateHandler {
	private static final String tag = "dps";
	float           seconds = 0;
    private int     count = 0;

	@Override
	public void onUpdate(float pSecondsElapsed) {
        if (count < 100)
        {
            seconds += pSecondsElapsed;
            count++;
        }
        else
        {
            Log.d(tag, Float.toString(100/seconds));
            seconds = 0;
            count = 0;
        }
	}

	@Override
	public void reset() {
	}

}
