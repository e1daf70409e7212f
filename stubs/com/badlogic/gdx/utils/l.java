package com.badlogic.gdx.utils;
public class l {
  public String a; public l b_3, c_3;
  public l a(String name) { return null; } public boolean b(String name) { return false; } public String c(String name) { return null; }
  public double d(String name) { return 0; } public float e(String name) { return 0; } public int f(String name) { return 0; }
  public String a() { return null; } public long b() { return 0; } public int c() { return 0; } public boolean d() { return false; }
}
