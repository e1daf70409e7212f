package com.badlogic.gdx.scenes.scene2d.utils;
import com.badlogic.gdx.scenes.scene2d.InputEvent; import com.badlogic.gdx.scenes.scene2d.Actor;
public class ClickListener extends com.badlogic.gdx.e.a.c.c {
  public void clicked(InputEvent e, float x, float y) {}
  public void a(InputEvent e, float x, float y) {}
  public void a(InputEvent e, float x, float y, int pointer, Actor toActor) {}
  public boolean a(InputEvent e, float x, float y, int pointer, int button) { return true; }
  public void b(InputEvent e, float x, float y, int pointer, int button) {}
}
