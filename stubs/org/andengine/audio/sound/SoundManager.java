package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's SoundManager. No sound is made on this host, so it holds nothing.
 */
public class SoundManager {
}
