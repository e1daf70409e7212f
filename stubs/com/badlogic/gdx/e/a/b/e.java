package com.badlogic.gdx.e.a.b;
public class e extends com.badlogic.gdx.e.a.b_2 {
  public float p;
  public e(CharSequence text, a style) {}
  public void a(CharSequence text) {} public void a(a style) {} public void b(int align) {} public void c(boolean wrap) {} public void i(float scale) {} public void b_() {}
  public static class a { public a() {} public a(com.badlogic.gdx.graphics.g2d.b font, com.badlogic.gdx.graphics.b color) {} }
}
