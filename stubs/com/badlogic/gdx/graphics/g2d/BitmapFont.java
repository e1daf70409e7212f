package com.badlogic.gdx.graphics.g2d;
public class BitmapFont extends b {
  public BitmapFont() {} public BitmapFont(com.badlogic.gdx.files.FileHandle f, TextureRegion r) {}
}
