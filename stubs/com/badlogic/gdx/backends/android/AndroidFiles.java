// Stand-in for libGDX's Android Files: internal = the app's assets, local = the app's files directory; no external or classpath files.
package com.badlogic.gdx.backends.android;
import android.content.res.AssetManager;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import java.io.File;
final class AndroidFiles implements Files {
  private final AssetManager assets; private final File dir;
  AndroidFiles(AssetManager assets, File dir) { this.assets = assets; this.dir = dir; }
  public FileHandle b(String path) { return new FileHandle(assets, path); }
  public com.badlogic.gdx.c.a c(String path) { return new FileHandle(new File(dir, path)); }
}
