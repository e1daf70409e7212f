// Stand-in for libGDX's Vector2 under its real name: keeps x,y and the inherited d,e in step through its own methods.
package com.badlogic.gdx.math;
public class Vector2 extends i {
  /**
   * Assigning x or y directly does not update the inherited d and e.
   */
  public float x, y;
  public Vector2() {}
  public Vector2(float x, float y) { a(x, y); }
  public Vector2(Vector2 v) { a(v.x, v.y); }
  public Vector2 a(Vector2 v) { return a(v.x, v.y); }
  public Vector2 a(float x, float y) { this.x = d = x; this.y = e = y; return this; }
  public Vector2 b(Vector2 v) { return a(x - v.x, y - v.y); }
  public float c(Vector2 v) { return (float) Math.toDegrees(Math.atan2(x * v.y - y * v.x, x * v.x + y * v.y)); }
}
