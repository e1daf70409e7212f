// Stand-in for libGDX's Music: play a(), volume a(v), completion listener a(l), dispose b(), stop c(), isPlaying d(); e() is a no-op getter.
package com.badlogic.gdx.b;
public interface a {
  void a(); void a(float volume); void a(a_2 listener); void b(); void c(); boolean d(); void e();
  public interface a_2 { void a(a music); }
}
