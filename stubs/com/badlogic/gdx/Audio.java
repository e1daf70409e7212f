// Stand-in for libGDX's Audio: newSound a() and newMusic b(); the backend's version makes no sound.
package com.badlogic.gdx;
public interface Audio { com.badlogic.gdx.audio.Sound a(com.badlogic.gdx.c.a f); com.badlogic.gdx.audio.Music b(com.badlogic.gdx.c.a f); }
