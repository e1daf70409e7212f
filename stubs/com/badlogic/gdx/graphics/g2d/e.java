package com.badlogic.gdx.graphics.g2d;
public class e {
  public float b_3, c, d, e, f, g, j, k, l, m;
  public e(l region) {} public void a(com.badlogic.gdx.graphics.b color) {}
}
