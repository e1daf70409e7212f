package com.badlogic.gdx;
public class InputMultiplexer implements InputProcessor {
  public InputMultiplexer(InputProcessor... ps) {}
  public boolean keyDown(int k) { return false; } public boolean keyUp(int k) { return false; } public boolean keyTyped(char c) { return false; }
  public boolean touchDown(int x, int y, int p, int b) { return false; } public boolean touchUp(int x, int y, int p, int b) { return false; }
  public boolean touchDragged(int x, int y, int p) { return false; } public boolean mouseMoved(int x, int y) { return false; } public boolean scrolled(int a) { return false; }
}
