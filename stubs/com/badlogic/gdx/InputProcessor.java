// Stand-in for libGDX's InputProcessor under its real names; the short names of j forward to them.
package com.badlogic.gdx;
public interface InputProcessor extends j {
  boolean keyDown(int keycode); boolean keyUp(int keycode); boolean keyTyped(char c);
  boolean touchDown(int x, int y, int p, int b); boolean touchUp(int x, int y, int p, int b);
  boolean touchDragged(int x, int y, int p); boolean mouseMoved(int x, int y); boolean scrolled(int amount);
  default boolean a(int k) { return keyDown(k); } default boolean b(int k) { return keyUp(k); }
  default boolean a(char c) { return keyTyped(c); }
  default boolean a(int x, int y, int p, int b) { return touchDown(x, y, p, b); }
  default boolean b(int x, int y, int p, int b) { return touchUp(x, y, p, b); }
  default boolean a(int x, int y, int p) { return touchDragged(x, y, p); }
  default boolean a(int x, int y) { return mouseMoved(x, y); }
  default boolean c(int a) { return scrolled(a); }
}
