/*
 * Stand-in for AndEngine's SoundManager. No sound is made on this host, so it holds nothing.
 */
package org.andengine.audio.sound;

public class SoundManager {
}
