/*
 * Stand-in for AndEngine's IGameInterface: the steps a game activity goes through as it starts,
 * each handing on through its callback.
 */
package org.andengine.ui;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {
	public EngineOptions onCreateEngineOptions();

	public Engine onCreateEngine(EngineOptions pEngineOptions);

	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback);

	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback);

	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback);

	public interface OnCreateResourcesCallback {
		public void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		public void onCreateSceneFinished(Scene pScene);
	}

	public interface OnPopulateSceneCallback {
		public void onPopulateSceneFinished();
	}
}
