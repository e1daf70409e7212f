// Stand-in for libGDX's GL20: the two calls the game makes; the backend's version draws nothing.
package com.badlogic.gdx;
public interface GL20 { void glClearColor(float r, float g, float b, float a); void glClear(int mask); }
