/*
 * Stand-in for AndEngine's FillResolutionPolicy: the camera fills the whole view, which is how the
 * stand-in's Engine reads touches.
 */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
