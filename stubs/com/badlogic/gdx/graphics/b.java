package com.badlogic.gdx.graphics;
public class b {
  public float I, J, K, L;
  public b() {} public b(int rgba8888) {}
  public static final Color b = null, c = null, d = null, e = null, f = null, n = null, z = null;
  public static Color a(String hex) { return null; }
}
