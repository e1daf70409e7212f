// Stand-in for libGDX's Music: play a(), volume a(v), completion listener a(l), dispose b(), stop c(), isPlaying d(); e() is a no-op getter.
package com.badlogic.gdx.audio;
public interface Music {
  void a(); void a(float volume); void a(Music.OnCompletionListener listener); void b(); void c(); boolean d(); void e();
  public interface OnCompletionListener { void a(Music music); }
}
