/*
 * Stand-in for AndEngine's VertexBufferObjectManager. Nothing is drawn on this host, so it holds
 * nothing.
 */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
