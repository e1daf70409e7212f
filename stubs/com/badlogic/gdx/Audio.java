// Stand-in for libGDX's Audio: newSound a() and newMusic b(); the backend's version makes no sound.
package com.badlogic.gdx;
public interface Audio { com.badlogic.gdx.b.b a(com.badlogic.gdx.c.a f); com.badlogic.gdx.b.a b(com.badlogic.gdx.c.a f); }
