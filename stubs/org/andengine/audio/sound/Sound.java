/*
 * Stand-in for AndEngine's Sound: a loaded sound asset. Playing it makes no sound on this host.
 */
package org.andengine.audio.sound;

public class Sound {
	private float mVolume = 1;

	public void play() {
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
