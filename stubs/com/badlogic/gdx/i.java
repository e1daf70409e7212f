package com.badlogic.gdx;
public class i implements j {
  public i(j... ps) {}
  public boolean a(int k) { return false; } public boolean b(int k) { return false; } public boolean a(char c) { return false; }
  public boolean a(int x, int y, int p, int b) { return false; } public boolean b(int x, int y, int p, int b) { return false; }
  public boolean a(int x, int y, int p) { return false; } public boolean a(int x, int y) { return false; } public boolean c(int a) { return false; }
}
