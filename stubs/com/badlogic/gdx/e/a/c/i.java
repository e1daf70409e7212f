package com.badlogic.gdx.e.a.c;
public class i implements Drawable { public i(com.badlogic.gdx.graphics.g2d.l region) {} }
