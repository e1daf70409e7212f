// Stand-in for libGDX's TextureRegion under its real name: the short class l holds the values; draws nothing.
package com.badlogic.gdx.graphics.g2d;
public class TextureRegion extends l { public TextureRegion() {} public TextureRegion(com.badlogic.gdx.graphics.Texture t) { super(t); } }
