// Stand-in for libGDX's SpriteBatch: accepts begin, end, colour and draw calls and draws nothing.
package com.badlogic.gdx.graphics.g2d;
public class SpriteBatch implements Batch {
  public com.badlogic.gdx.math.Matrix4 h = new com.badlogic.gdx.math.Matrix4();
  public SpriteBatch() {}
  /**
   * No method here checks call order, while libGDX's SpriteBatch throws when drawing or ending
   * outside begin.
   */
  public void a() {} public void c() {} public void b() {}
  public void a(com.badlogic.gdx.math.Matrix4 m) {}
  public void a(l region, float x, float y, float w, float h) {}
  public void a(float r, float g, float b, float al) {} public void a(com.badlogic.gdx.graphics.b color) {}
  public void a(l region, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float rot) {} public void g() {}
}
