// Stand-in for libGDX's BitmapFont under its real name: the short class b reads and holds the font; the page region is not needed as nothing is drawn.
package com.badlogic.gdx.graphics.g2d;
public class BitmapFont extends b {
  public BitmapFont() {} public BitmapFont(com.badlogic.gdx.files.FileHandle f, TextureRegion r) { super(f); }
}
