// Stand-in for libGDX's Image under its real name: the short class d holds the members; draws nothing.
package com.badlogic.gdx.scenes.scene2d.ui;
public class Image extends com.badlogic.gdx.e.a.b.d {
  public Image() {} public Image(com.badlogic.gdx.graphics.g2d.TextureRegion r) { super(r); }
}
