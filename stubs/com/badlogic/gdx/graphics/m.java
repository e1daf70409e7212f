package com.badlogic.gdx.graphics;
public class m {
  public m(com.badlogic.gdx.c.a file) {} public m(com.badlogic.gdx.c.a file, byte flag) {}
  public void b(a min, a mag) {} public void b() {}
  public enum a { Linear }
}
