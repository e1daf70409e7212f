// Stand-in for libGDX's Batch: the colour and draw calls the game makes; draws nothing.
package com.badlogic.gdx.graphics.g2d;
public interface Batch {
  void a(float r, float g, float b, float al); void a(com.badlogic.gdx.graphics.b color);
  void a(l region, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float rot); void g();
}
