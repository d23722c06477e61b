package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager. Nothing is drawn on this host, so it holds nothing.
 */
public class TextureManager {
}
