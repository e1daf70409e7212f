package com.badlogic.gdx;
public interface Audio { com.badlogic.gdx.b.b a(com.badlogic.gdx.c.a f); com.badlogic.gdx.b.a b(com.badlogic.gdx.c.a f); }
