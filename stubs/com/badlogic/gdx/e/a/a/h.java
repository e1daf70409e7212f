package com.badlogic.gdx.e.a.a;
public abstract class h extends com.badlogic.gdx.e.a.a_2 {
  public float f; public float duration;
  public boolean a(float delta) { return false; } protected abstract void c(float percent);
}
