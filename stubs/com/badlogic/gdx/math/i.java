// Stand-in for libGDX's Vector2 under its short name: fields d (x) and e (y) only, so old saved games still read.
package com.badlogic.gdx.math;
public class i implements java.io.Serializable {
  public float d, e;
  public i() {}
  public i(float x, float y) { d = x; e = y; }
  public float a() { return d * d + e * e; }
  public i a(float len2) {
    float old = a();
    if (old == 0 || old == len2) return this;
    float scale = (float) Math.sqrt(len2 / old);
    d *= scale; e *= scale;
    return this;
  }
}
