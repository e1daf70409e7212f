// Stand-in for libGDX's Texture: knows its PNG's width and height from the file header; uploads and draws nothing.
package com.badlogic.gdx.graphics;
public class Texture {
  private final int width, height;
  public Texture(com.badlogic.gdx.c.a file) {
    byte[] png = file.n();
    // Only PNG files are accepted here, while libGDX's Texture also loads JPEG and BMP.
    if (png.length < 24 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') throw new com.badlogic.gdx.utils.GdxRuntimeException("Not a PNG file: " + file.path());
    width = java.nio.ByteBuffer.wrap(png, 16, 8).getInt();
    height = java.nio.ByteBuffer.wrap(png, 20, 4).getInt();
  }
  public Texture(com.badlogic.gdx.c.a file, byte flag) { this(file); }
  public int getWidth() { return width; }
  public int getHeight() { return height; }
  public void b(Texture.TextureFilter min, Texture.TextureFilter mag) {} public void b() {}
  public enum TextureFilter { Linear }
}
