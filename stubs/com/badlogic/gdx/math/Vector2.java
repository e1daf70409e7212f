package com.badlogic.gdx.math;
public class Vector2 extends i {
  public float x, y;
  public Vector2() {} public Vector2(float x, float y) {} public Vector2(Vector2 v) {}
  public Vector2 a(Vector2 v) { return this; } public Vector2 a(float x, float y) { return this; }
  public Vector2 b(Vector2 v) { return this; } public float c(Vector2 v) { return 0; }
}
