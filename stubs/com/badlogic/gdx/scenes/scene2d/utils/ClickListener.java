// Stand-in for libGDX's ClickListener under its real name: bridges the short-named calls of c to its InputEvent overloads and to clicked, so overrides of either name run; no tap-square or double-tap handling.
package com.badlogic.gdx.scenes.scene2d.utils;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
public class ClickListener extends com.badlogic.gdx.e.a.c.c {
  @Override public void a(f e, float x, float y) { a((InputEvent) e, x, y); clicked((InputEvent) e, x, y); }
  @Override public void a(f e, float x, float y, int pointer, b_2 other) { a((InputEvent) e, x, y, pointer, (Actor) other); }
  @Override public boolean a(f e, float x, float y, int pointer, int button) { return a((InputEvent) e, x, y, pointer, button); }
  @Override public void b(f e, float x, float y, int pointer, int button) { b((InputEvent) e, x, y, pointer, button); }
  public void clicked(InputEvent e, float x, float y) {}
  public void a(InputEvent e, float x, float y) {}
  public void a(InputEvent e, float x, float y, int pointer, Actor toActor) { super.a(e, x, y, pointer, (b_2) toActor); }
  public boolean a(InputEvent e, float x, float y, int pointer, int button) { return super.a(e, x, y, pointer, button); }
  public void b(InputEvent e, float x, float y, int pointer, int button) { super.b(e, x, y, pointer, button); }
}
