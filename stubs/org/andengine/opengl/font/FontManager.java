/*
 * Stand-in for AndEngine's FontManager. Nothing is drawn on this host, so it holds nothing.
 */
package org.andengine.opengl.font;

public class FontManager {
}
