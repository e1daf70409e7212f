// Stand-in for libGDX's Files: b = internal (the app's assets), c = local (the app's files directory).
package com.badlogic.gdx;
public interface Files { com.badlogic.gdx.files.FileHandle b(String path); com.badlogic.gdx.c.a c(String path); }
