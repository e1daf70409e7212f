package com.badlogic.gdx;
public abstract class e_2 implements ApplicationListener {
  public abstract void a(); public void a(int w, int h) {} public void b() {} public void a(n screen) {}
}
