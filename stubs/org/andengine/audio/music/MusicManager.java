/*
 * Stand-in for AndEngine's MusicManager. No music is made on this host, so it holds nothing.
 */
package org.andengine.audio.music;

public class MusicManager {
}
