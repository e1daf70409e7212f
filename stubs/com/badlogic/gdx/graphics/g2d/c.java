package com.badlogic.gdx.graphics.g2d;
public class c {
  public b b_3; public com.badlogic.gdx.graphics.b h; public com.badlogic.gdx.utils.Array<d> e;
  public void a() {} public void a(d layout, float x, float y) {} public void a(a batch) {}
}
