package com.badlogic.gdx.graphics.g2d;
public class f {
  public com.badlogic.gdx.utils.Array<Emitter> a;
  public f() {}
  public void a(com.badlogic.gdx.c.a effectFile, com.badlogic.gdx.c.a imagesDir) {} public void a(float scale) {}
  public void a(a batch, float delta) {} public boolean c() { return false; } public void a() {}
  public static class Emitter { public Tint f_2; public void a(float x, float y) {} }
  public static class Tint { public float[] a, b; }
}
