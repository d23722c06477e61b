/*
 * Stand-in for AndEngine's EngineOptions and its audio, touch and render options: they keep what
 * is set. Nothing is drawn or played here, so only the camera is read.
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/**
 * Unlike AndEngine's EngineOptions, which has getters such as isFullscreen, getScreenOrientation
 * and getResolutionPolicy, this stub keeps those constructor values but gives no way to read them
 * back. Its constructor also takes only a FillResolutionPolicy, where AndEngine's takes any
 * IResolutionPolicy.
 */
public class EngineOptions {
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final FillResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private WakeLockOptions mWakeLockOptions;
	private final AudioOptions mAudioOptions = new AudioOptions();
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final RenderOptions mRenderOptions = new RenderOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
		this.mWakeLockOptions = pWakeLockOptions;
	}

	public AudioOptions getAudioOptions() {
		return this.mAudioOptions;
	}

	public TouchOptions getTouchOptions() {
		return this.mTouchOptions;
	}

	public RenderOptions getRenderOptions() {
		return this.mRenderOptions;
	}

	public static class AudioOptions {
		private boolean mNeedsMusic;
		private boolean mNeedsSound;

		public void setNeedsMusic(final boolean pNeedsMusic) {
			this.mNeedsMusic = pNeedsMusic;
		}

		public void setNeedsSound(final boolean pNeedsSound) {
			this.mNeedsSound = pNeedsSound;
		}
	}

	public static class TouchOptions {
		private boolean mNeedsMultiTouch;

		public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
			this.mNeedsMultiTouch = pNeedsMultiTouch;
		}
	}

	public static class RenderOptions {
		private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();

		public ConfigChooserOptions getConfigChooserOptions() {
			return this.mConfigChooserOptions;
		}
	}

	public static class ConfigChooserOptions {
		private int mRequestedRedSize;
		private int mRequestedGreenSize;
		private int mRequestedBlueSize;
		private int mRequestedAlphaSize;

		public void setRequestedRedSize(final int pRequestedRedSize) {
			this.mRequestedRedSize = pRequestedRedSize;
		}

		public void setRequestedGreenSize(final int pRequestedGreenSize) {
			this.mRequestedGreenSize = pRequestedGreenSize;
		}

		public void setRequestedBlueSize(final int pRequestedBlueSize) {
			this.mRequestedBlueSize = pRequestedBlueSize;
		}

		public void setRequestedAlphaSize(final int pRequestedAlphaSize) {
			this.mRequestedAlphaSize = pRequestedAlphaSize;
		}
	}
}
