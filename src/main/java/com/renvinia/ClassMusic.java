/*
 * Loads the game's sound effects and its looping background music from the "music/" asset folder,
 * and plays them on request. Loading goes through the engine and activity held in RM, so both must
 * be set before the constructor runs. Each effect gets a fixed volume at load time. An IOException
 * during loading is caught and leaves that field null. The static mute flag silences the effect
 * methods but not the music.
 */
package com.renvinia;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.util.debug.Debug;

public class ClassMusic {
	public Music mMusic;
	/**
	 * The array has four slots, but only indices 0 to 2 are loaded, and playSborBel only picks
	 * from those three.
	 */
	public Sound sborBel[] = new Sound[4];
	public Sound truePush;
	public Sound falsePush;
	public Sound reset;
	public Sound sborSpec;
	public static boolean mute = false;
	
	ClassMusic() {
		// MUSIC
		MusicFactory.setAssetBasePath("music/");
		SoundFactory.setAssetBasePath("music/");
		try {
			sborBel[0] = SoundFactory.createSoundFromAsset(
					RM.mEngine.getSoundManager(),
					RM.mActivity, "SborBel_1.wav");
			sborBel[0].setVolume(0.5f);
		} catch (final IOException e) {
		}
		try {
			sborBel[1] = SoundFactory.createSoundFromAsset(
					RM.mEngine.getSoundManager(),
					RM.mActivity, "SborBel_2.wav");
			sborBel[1].setVolume(0.5f);
		} catch (final IOException e) {
		}
		try {
			sborBel[2] = SoundFactory.createSoundFromAsset(
					RM.mEngine.getSoundManager(),
					RM.mActivity, "SborBel_3.wav");
			sborBel[2].setVolume(0.5f);
		} catch (final IOException e) {
		}
		try {
			truePush = SoundFactory.createSoundFromAsset(
					RM.mEngine.getSoundManager(),
					RM.mActivity, "TruePush.wav");
			truePush.setVolume(0.85f);
		} catch (final IOException e) {
		}
		try {
			falsePush = SoundFactory.createSoundFromAsset(
					RM.mEngine.getSoundManager(),
					RM.mActivity, "FalsePush.wav");
			falsePush.setVolume(0.35f);
		} catch (final IOException e) {
		}
		try {
			reset = SoundFactory.createSoundFromAsset(
					RM.mEngine.getSoundManager(),
					RM.mActivity, "reset.wav");
			reset.setVolume(0.3f);
		} catch (final IOException e) {
		}
		try {
			sborSpec = SoundFactory.createSoundFromAsset(
					RM.mEngine.getSoundManager(),
					RM.mActivity, "sborSpec.wav");
			sborSpec.setVolume(0.2f);
		} catch (final IOException e) {
		}
		try {
			mMusic = MusicFactory.createMusicFromAsset(
					RM.mEngine.getMusicManager(),
					RM.mActivity, "music2.mp3");
			mMusic.setVolume(1f);
			mMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}
	}
	
	public void playSborBel() {
		if (!mute) {
			// Math.random() is in [0,1), so multiplying by 3 and truncating gives 0, 1 or 2. For
			// example, 0.7 gives 2.1, which selects index 2.
			sborBel[(int) (Math.random() * 3)].play();
		}
	}

	public void playReset() {
		if (!mute) {
			reset.play();
		}
	}

	public void playSborSpec() {
		if (!mute) {
			sborSpec.play();
		}
	}
	
	public void playTruePush() {
		if (!mute) {
			truePush.play();	
		}
	}

	public void playFalsePush() {
		if (!mute) {
			falsePush.play();
		}
	}

	public void playMusic() {
		mMusic.play();
	}

	/**
	 * pause keeps the playback position, so a later playMusic resumes the track instead of
	 * restarting it.
	 */
	public void stopMusic(){
		mMusic.pause();
	}
}
