package com.badlogic.gdx.e.a.c;
public class c implements com.badlogic.gdx.e.a.EventListener {
  public void a(com.badlogic.gdx.e.a.f e, float x, float y) {}
  public void a(com.badlogic.gdx.e.a.f e, float x, float y, int pointer, com.badlogic.gdx.e.a.b_2 other) {}
  public boolean a(com.badlogic.gdx.e.a.f e, float x, float y, int pointer, int button) { return true; }
  public void b(com.badlogic.gdx.e.a.f e, float x, float y, int pointer, int button) {}
}
