package com.badlogic.gdx;
public interface GL20 { void glClearColor(float r, float g, float b, float a); void glClear(int mask); }
