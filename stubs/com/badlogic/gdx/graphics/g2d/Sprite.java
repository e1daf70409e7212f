package com.badlogic.gdx.graphics.g2d;
public class Sprite extends TextureRegion { public Sprite(TextureRegion r) {} public void setColor(com.badlogic.gdx.graphics.Color c) {} }
