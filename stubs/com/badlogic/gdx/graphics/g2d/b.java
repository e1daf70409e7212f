package com.badlogic.gdx.graphics.g2d;
public class b {
  public BitmapFontData a; public c c;
  public void a(com.badlogic.gdx.graphics.b color) {} public void a(float r, float g, float bl, float al) {}
  public static class BitmapFontData { public float h; public void a(float sx, float sy) {} }
}
