package com.badlogic.gdx.graphics.g2d;
public class g {
  public g(f prototype, int max) {}
  public a b() { return null; } public void a(a effect) {}
  public static class a extends f {}
}
