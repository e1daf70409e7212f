package com.badlogic.gdx.e.a;
public abstract class a_2 {
  public b_2 b_3;
  public abstract boolean a(float delta); public void b(b_2 actor) {} public b_2 c() { return null; } public b_2 d() { return null; } public void b() {}
}
