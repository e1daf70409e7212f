package com.badlogic.gdx.scenes.scene2d.utils;
public class SpriteDrawable implements com.badlogic.gdx.e.a.c.Drawable { public SpriteDrawable(com.badlogic.gdx.graphics.g2d.Sprite s) {} }
