// Stand-in for libGDX's Android Music: keeps playing state, volume and the completion listener and makes no sound; a playing track ends once its clip's length has passed in the frame loop.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;

public class AndroidMusic implements com.badlogic.gdx.audio.Music {
  public boolean playing; public float volume = 1; public Music.OnCompletionListener listener;
  private final float length; private float position;
  AndroidMusic(float length) { this.length = length; }
  public void a() { playing = true; }
  public void a(float v) { volume = v; }
  public void a(Music.OnCompletionListener l) { listener = l; }
  public void b() { playing = false; }
  public void c() { playing = false; position = 0; }
  public boolean d() { return playing; }
  public void e() {}
  /** Called once a frame with the frame's seconds. */
  void update(float delta) {
    if (!playing) return;
    position += delta;
    if (position < length) return;
    c();
    if (listener != null) listener.a(this);
  }
}
