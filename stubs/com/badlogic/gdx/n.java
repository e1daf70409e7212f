package com.badlogic.gdx;
public interface n { void a(); void a(float delta); void a(int w, int h); void b(); }
