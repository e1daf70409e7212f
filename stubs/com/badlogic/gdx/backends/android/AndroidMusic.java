// Stand-in for libGDX's Android Music: keeps playing state, volume and the completion listener; makes no sound, so a track never completes.
package com.badlogic.gdx.backends.android;
public class AndroidMusic implements com.badlogic.gdx.b.a {
  public boolean playing; public float volume = 1; public a_2 listener;
  public void a() { playing = true; }
  public void a(float v) { volume = v; }
  public void a(a_2 l) { listener = l; }
  public void b() { playing = false; }
  public void c() { playing = false; }
  public boolean d() { return playing; }
  public void e() {}
}
