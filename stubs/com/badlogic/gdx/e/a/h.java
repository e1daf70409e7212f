package com.badlogic.gdx.e.a;
public class h implements com.badlogic.gdx.j {
  public com.badlogic.gdx.utils.viewport.Viewport b;
  public h(com.badlogic.gdx.utils.viewport.Viewport v) {}
  public void a(b_2 actor) {} public void a(float delta) {} public void a() {}
  public com.badlogic.gdx.math.Vector2 a(com.badlogic.gdx.math.Vector2 screen) { return screen; }
  public boolean a(int k) { return false; } public boolean b(int k) { return false; } public boolean a(char c) { return false; }
  public boolean a(int x, int y, int p, int b) { return false; } public boolean b(int x, int y, int p, int b) { return false; }
  public boolean a(int x, int y, int p) { return false; } public boolean a(int x, int y) { return false; } public boolean c(int a) { return false; }
}
