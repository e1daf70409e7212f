package com.badlogic.gdx;
public interface Input {
  void a(boolean catchBack); void a(j processor); j c();
  public static class Keys { public static final int BACK = 4; }
}
