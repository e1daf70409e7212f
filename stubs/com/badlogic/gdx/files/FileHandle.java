// Stand-in for libGDX's FileHandle under its real name; all members are in com.badlogic.gdx.c.a.
package com.badlogic.gdx.files;
public class FileHandle extends com.badlogic.gdx.c.a {
  public FileHandle(android.content.res.AssetManager assets, String path) { super(assets, path); }
  public FileHandle(java.io.File file) { super(file); }
}
