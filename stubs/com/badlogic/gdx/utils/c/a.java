package com.badlogic.gdx.utils.c;
public class a extends com.badlogic.gdx.utils.viewport.Viewport { public a(float w, float h) {} }
