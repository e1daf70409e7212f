package com.badlogic.gdx.e.a.b;
public class a extends com.badlogic.gdx.e.a.e {
  public boolean r;
  public a(a_2 style) {} public void a(a_2 style) {} public void c(boolean checked) {}
  public static class a_2 { public a_2(com.badlogic.gdx.e.a.c.Drawable up, com.badlogic.gdx.e.a.c.Drawable down, com.badlogic.gdx.e.a.c.Drawable checked) {} }
}
