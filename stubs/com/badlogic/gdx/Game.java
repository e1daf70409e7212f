// Stand-in for libGDX's Game: hands the application's calls on to the current screen; draws nothing itself.
package com.badlogic.gdx;
public abstract class Game implements ApplicationListener {
  private Screen current;
  public abstract void a();
  public void a(int w, int h) { if (current != null) current.a(w, h); }
  public void b() { if (current != null) current.a(Gdx.graphics.e()); }
  /**
   * pause and resume do nothing, unlike libGDX's Game, which passes them on to the current screen.
   */
  public void pause() {}
  public void resume() {}
  public void dispose() { if (current != null) current.b(); }
  public void a(Screen screen) {
    if (current != null) current.b();
    current = screen;
    if (current != null) { current.a(); current.a(Gdx.graphics.a(), Gdx.graphics.b()); }
  }
}
