package com.badlogic.gdx.e.a.c;
public interface Drawable {}
