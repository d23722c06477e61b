/*
 * Stand-in for AndEngine's Engine. The update loop runs on the main Looper, one frame every 1/fps
 * seconds, so the host's clock drives it: a frame updates the scene, then the camera's handlers.
 * Touches on the view become TouchEvents in scene coordinates, read through the camera over the
 * whole view (y grows upwards). Nothing is drawn.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
	private static final int FPS_DEFAULT = 60;

	private final Camera mCamera;
	private final long mFrameMillis;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastFrameMillis) / 1000f);
			Engine.this.mLastFrameMillis = now;
			Engine.this.mHandler.postDelayed(this, Engine.this.mFrameMillis);
		}
	};
	private long mLastFrameMillis;
	private boolean mRunning;
	private Scene mScene;

	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, FPS_DEFAULT);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		this.mCamera = pEngineOptions.getCamera();
		// Unlike AndEngine's Engine, whose update thread runs frames as fast as it can, this stub
		// posts one frame every 1000/fps whole milliseconds on the main looper, 16 ms at the
		// default 60.
		this.mFrameMillis = 1000 / pFramesPerSecond;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastFrameMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, this.mFrameMillis);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	/**
	 * The touch reaches the scene at once on the calling thread, whereas AndEngine queues touches
	 * for its update thread.
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (this.mScene != null) {
			final float x = this.mCamera.getCenterX()
					+ (pMotionEvent.getX() / pView.getWidth() - 0.5f) * this.mCamera.getWidth();
			final float y = this.mCamera.getCenterY()
					- (pMotionEvent.getY() / pView.getHeight() - 0.5f) * this.mCamera.getHeight();
			this.mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), x, y));
		}
		return true;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}
}
