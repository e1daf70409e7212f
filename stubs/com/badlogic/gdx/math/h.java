// Stand-in for libGDX's Rectangle under its short name: c,d = x,y and e,f = width,height.
package com.badlogic.gdx.math;
public class h {
  public float c, d, e, f;
  public h(float x, float y, float w, float hh) { c = x; d = y; e = w; f = hh; }
  public h a(h other) {
    float minX = Math.min(c, other.c), minY = Math.min(d, other.d);
    float maxX = Math.max(c + e, other.c + other.e), maxY = Math.max(d + f, other.d + other.f);
    c = minX; d = minY; e = maxX - minX; f = maxY - minY;
    return this;
  }
  public h a(float x, float y) { c = x; d = y; return this; }
  public h b(float w, float hh) { e = w; f = hh; return this; }
}
