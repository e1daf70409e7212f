// Stand-in for libGDX's Drawable: only the minimum size widgets take from it; draws nothing.
package com.badlogic.gdx.scenes.scene2d.utils;
public interface Drawable { float getMinWidth(); float getMinHeight(); }
