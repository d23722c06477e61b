/*
 * Stand-in for AndEngine's BaseGameActivity. onCreate makes the engine, sets a content view that
 * hands its touches to it, creates the resources, the scene and its population in that order
 * through their callbacks, and starts the engine. Pausing stops the updates and resuming restarts
 * them.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		final View view = new View(this);
		view.setOnTouchListener(this.mEngine);
		this.setContentView(view);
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
		this.mEngine.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.mEngine.stop();
	}
}
