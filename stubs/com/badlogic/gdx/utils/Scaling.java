// Stand-in for libGDX's Scaling: the one value the game sets; nothing scales, as nothing is drawn.
package com.badlogic.gdx.utils;
/**
 * Only fit is defined here, while libGDX's Scaling also has fill, stretch, none and others.
 */
public enum Scaling { fit }
