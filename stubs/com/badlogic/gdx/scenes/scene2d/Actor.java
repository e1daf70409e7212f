package com.badlogic.gdx.scenes.scene2d;
public class Actor {
  public com.badlogic.gdx.e.a.e b_3; public float f_2, g_3, h_3, i_2, j_2, k, l, m, n; public com.badlogic.gdx.graphics.b o;
  public void a(com.badlogic.gdx.e.a.h stage) {} public void a(boolean visible) {} public void a(int z) {} public void a(float x, float y) {}
  public void b(float x) {} public void c(float y) {} public void c(float w, float hh) {} public void d(float w) {} public void e(float hh) {}
  public void d(float ox, float oy) {} public void e(float sx, float sy) {} public void f(float rot) {} public void g(float deg) {} public void h(float alpha) {}
  public void a(com.badlogic.gdx.graphics.b color) {} public void a(com.badlogic.gdx.e.a.a_2 action) {} public boolean a(com.badlogic.gdx.e.a.EventListener listener) { return true; }
  public void c() {} public float e() { return 0; } public float f() { return 0; }
  public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {}
 public void setColor(com.badlogic.gdx.graphics.Color c) {} }
