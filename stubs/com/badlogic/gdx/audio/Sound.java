// Stand-in for libGDX's Sound: play a() returning an id, pitch a(id,p), volume b(id,v), dispose b().
package com.badlogic.gdx.audio;
public interface Sound { long a(); void a(long id, float pitch); void b(long id, float volume); void b(); }
