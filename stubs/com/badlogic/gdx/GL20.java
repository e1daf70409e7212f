// Stand-in for libGDX's GL20: the two calls the game makes and the clear mask it passes; the backend's version draws nothing.
package com.badlogic.gdx;
public interface GL20 {
  int GL_COLOR_BUFFER_BIT = 0x00004000;
  void glClearColor(float r, float g, float b, float a); void glClear(int mask);
}
