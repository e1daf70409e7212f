package com.badlogic.gdx.math;
public class i implements java.io.Serializable {
  public float d, e;
  public i() {} public i(float x, float y) {}
  public i a(float len2) { return this; } public float a() { return 0; }
}
