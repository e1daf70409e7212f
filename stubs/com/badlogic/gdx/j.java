package com.badlogic.gdx;
public interface j {
  boolean a(int keycode); boolean b(int keycode); boolean a(char c);
  boolean a(int x, int y, int p, int b); boolean b(int x, int y, int p, int b);
  boolean a(int x, int y, int p); boolean a(int x, int y); boolean c(int amount);
}
