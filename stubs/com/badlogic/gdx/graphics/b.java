// Stand-in for libGDX's Color (short name): r,g,b,a floats I..L, the constants the game reads and "#rrggbbaa" parsing; nothing is drawn with it.
package com.badlogic.gdx.graphics;
public class b {
  public float I, J, K, L;
  public b() {}
  public b(int rgba8888) { set(rgba8888); }
  public static final Color b = rgba(0x000000ff), c = rgba(0xffffffff), d = rgba(0x7f7f7fff), e = rgba(0x3f3f3fff),
      f = rgba(0x1f3f7fff), n = rgba(0xffa500ff), z = rgba(0xffd700ff);
  public static Color a(String hex) {
    String s = hex.startsWith("#") ? hex.substring(1) : hex;
    int v = (int) Long.parseLong(s.substring(0, 6), 16) << 8 | (s.length() >= 8 ? Integer.parseInt(s.substring(6, 8), 16) : 0xff);
    return rgba(v);
  }
  private static Color rgba(int v) { Color color = new Color(); ((b) color).set(v); return color; }
  private void set(int v) { I = (v >>> 24) / 255f; J = (v >>> 16 & 0xff) / 255f; K = (v >>> 8 & 0xff) / 255f; L = (v & 0xff) / 255f; }
}
