// Stand-in for libGDX's Stage under its real name: the short class h does the work, the real-name input methods forward to it; draws nothing.
package com.badlogic.gdx.scenes.scene2d;
public class Stage extends com.badlogic.gdx.e.a.h implements com.badlogic.gdx.InputProcessor {
  public Stage(com.badlogic.gdx.utils.viewport.Viewport v) { super(v); }
  public boolean keyDown(int k) { return a(k); } public boolean keyUp(int k) { return b(k); } public boolean keyTyped(char c) { return a(c); }
  public boolean touchDown(int x, int y, int p, int b) { return a(x, y, p, b); } public boolean touchUp(int x, int y, int p, int b) { return b(x, y, p, b); }
  public boolean touchDragged(int x, int y, int p) { return a(x, y, p); } public boolean mouseMoved(int x, int y) { return a(x, y); } public boolean scrolled(int a) { return c(a); }
}
