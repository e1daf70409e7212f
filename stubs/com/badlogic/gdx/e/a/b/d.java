package com.badlogic.gdx.e.a.b;
public class d extends com.badlogic.gdx.e.a.b_2 {
  public com.badlogic.gdx.utils.w p; public boolean q;
  public d() {} public d(com.badlogic.gdx.graphics.g2d.l r) {} public d(com.badlogic.gdx.graphics.g2d.e patch) {} public d(com.badlogic.gdx.e.a.c.Drawable dr) {}
  public void a(com.badlogic.gdx.e.a.c.Drawable dr) {} public void i() {}
}
