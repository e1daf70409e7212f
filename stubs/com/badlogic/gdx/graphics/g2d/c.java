// Stand-in for libGDX's BitmapFontCache: its font, colour and laid-out texts; draws nothing.
package com.badlogic.gdx.graphics.g2d;
public class c {
  public b b_3; public com.badlogic.gdx.graphics.b h = new com.badlogic.gdx.graphics.b(0xffffffff);
  public com.badlogic.gdx.utils.Array<d> e = new com.badlogic.gdx.utils.Array<>();
  c(b font) { b_3 = font; }
  public void a() { e.clear(); } public void a(d layout, float x, float y) {} public void a(a batch) {}
}
