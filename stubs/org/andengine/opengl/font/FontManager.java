package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's FontManager. Nothing is drawn on this host, so it holds nothing.
 */
public class FontManager {
}
