package com.badlogic.gdx.graphics.g2d;
public class TextureAtlas {
  public TextureAtlas(com.badlogic.gdx.c.a file) {}
  public TextureRegion a(String name) { return null; } public e b(String name) { return null; }
}
