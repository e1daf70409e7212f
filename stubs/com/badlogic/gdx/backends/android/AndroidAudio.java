// Stand-in for libGDX's Android Audio: hands out state-keeping Sound and Music objects for existing files; decodes and plays nothing.
package com.badlogic.gdx.backends.android;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.utils.h;
final class AndroidAudio implements Audio {
  public com.badlogic.gdx.b.b a(com.badlogic.gdx.c.a f) { check(f); return new AndroidSound(); }
  public com.badlogic.gdx.b.a b(com.badlogic.gdx.c.a f) { check(f); return new AndroidMusic(); }
  private static void check(com.badlogic.gdx.c.a f) { if (!f.d()) throw new h("Couldn't load audio file: " + f.path()); }
}
