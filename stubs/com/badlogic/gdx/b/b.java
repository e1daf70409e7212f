package com.badlogic.gdx.b;
public interface b { long a(); void a(long id, float pitch); void b(long id, float volume); void b(); }
