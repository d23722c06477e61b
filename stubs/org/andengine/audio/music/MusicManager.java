package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's MusicManager. No music is made on this host, so it holds nothing.
 */
public class MusicManager {
}
