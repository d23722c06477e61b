/*
 * Stand-in for AndEngine's BitmapTextureAtlas: the texture its regions are cut from. Nothing is
 * drawn on this host, so loading it uploads nothing.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public void load() {
	}
}
