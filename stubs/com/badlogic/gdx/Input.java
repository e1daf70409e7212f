// Stand-in for libGDX's Input: catch-back flag a(boolean), processor a(j) / c(); no polling, sensors or text input.
package com.badlogic.gdx;
public interface Input {
  void a(boolean catchBack); void a(j processor); j c();
  public static class Keys { public static final int BACK = 4; }
}
