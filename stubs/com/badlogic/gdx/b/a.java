package com.badlogic.gdx.b;
public interface a {
  void a(); void a(float volume); void a(a_2 listener); void b(); void c(); boolean d(); void e();
  public interface a_2 { void a(a music); }
}
