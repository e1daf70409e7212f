// Stand-in for libGDX's BitmapFontCache: its font, colour and laid-out texts; draws nothing.
package com.badlogic.gdx.graphics.g2d;
public class BitmapFontCache {
  public b b_3; public com.badlogic.gdx.graphics.b h = new com.badlogic.gdx.graphics.b(0xffffffff);
  public com.badlogic.gdx.utils.Array<GlyphLayout> e = new com.badlogic.gdx.utils.Array<>();
  BitmapFontCache(b font) { b_3 = font; }
  public void a() { e.clear(); } public void a(GlyphLayout layout, float x, float y) {} public void a(Batch batch) {}
}
