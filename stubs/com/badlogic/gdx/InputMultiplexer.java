// Stand-in for libGDX's InputMultiplexer (real names): the same ordered offering as i.
package com.badlogic.gdx;
public class InputMultiplexer extends i implements InputProcessor {
  public InputMultiplexer(InputProcessor... ps) { super(ps); }
  public boolean keyDown(int k) { return a(k); } public boolean keyUp(int k) { return b(k); } public boolean keyTyped(char c) { return a(c); }
  public boolean touchDown(int x, int y, int p, int b) { return a(x, y, p, b); } public boolean touchUp(int x, int y, int p, int b) { return b(x, y, p, b); }
  public boolean touchDragged(int x, int y, int p) { return a(x, y, p); } public boolean mouseMoved(int x, int y) { return a(x, y); } public boolean scrolled(int a) { return c(a); }
}
