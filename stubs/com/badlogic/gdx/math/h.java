package com.badlogic.gdx.math;
public class h {
  public float c, d, e, f;
  public h() {} public h(float x, float y, float w, float hh) {}
  public h a(h other) { return this; } public h a(float x, float y) { return this; } public h b(float w, float hh) { return this; }
}
