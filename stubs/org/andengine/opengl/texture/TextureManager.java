/*
 * Stand-in for AndEngine's TextureManager. Nothing is drawn on this host, so it holds nothing.
 */
package org.andengine.opengl.texture;

public class TextureManager {
}
