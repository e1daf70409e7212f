package com.badlogic.gdx.graphics.g2d;
public class TextureRegion extends l { public TextureRegion() {} public TextureRegion(com.badlogic.gdx.graphics.m t) {} }
