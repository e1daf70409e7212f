package com.badlogic.gdx.utils.viewport;
public abstract class Viewport {
  public Camera a; public float b, c;
  public void a(int w, int h, boolean center) {} public void a(int x, int y, int w, int h) {} public void a(boolean center) {}
  public com.badlogic.gdx.math.Vector2 a(com.badlogic.gdx.math.Vector2 screen) { return screen; }
  public static class Camera { public com.badlogic.gdx.math.Matrix4 f; public void a() {} }
}
