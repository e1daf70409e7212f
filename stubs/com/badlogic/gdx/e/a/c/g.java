package com.badlogic.gdx.e.a.c;
public class g implements Drawable { public g(com.badlogic.gdx.graphics.g2d.e patch) {} }
