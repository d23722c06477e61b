/*
 * Stand-in for AndEngine's BaseGameActivity. onCreate makes the engine and sets a content view
 * that hands its touches to it. As in AndEngine, whose surface comes up after the first resume,
 * that resume posts the creation of the resources, the scene and its population in that order
 * through their callbacks, which then starts the engine; a pause first cancels it. Pausing stops
 * the updates and resuming restarts them.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	private final Handler mHandler = new Handler();
	private boolean mGameCreated;
	private final Runnable mCreateGame = new Runnable() {
		@Override
		public void run() {
			BaseGameActivity.this.onCreateGame();
		}
	};

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		final View view = new View(this);
		view.setOnTouchListener(this.mEngine);
		this.setContentView(view);
	}

	private void onCreateGame() {
		this.mGameCreated = true;
		this.onCreateResources(new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				BaseGameActivity.this.onCreateScene(new OnCreateSceneCallback() {
					@Override
					public void onCreateSceneFinished(final Scene pScene) {
						BaseGameActivity.this.onPopulateScene(pScene, new OnPopulateSceneCallback() {
							@Override
							public void onPopulateSceneFinished() {
								BaseGameActivity.this.mEngine.start();
							}
						});
					}
				});
			}
		});
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.mGameCreated) {
			this.mEngine.start();
		} else {
			this.mHandler.post(this.mCreateGame);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		this.mHandler.removeCallbacks(this.mCreateGame);
		this.mEngine.stop();
	}
}
