// Stand-in for libGDX's TextureRegion (short name): its texture y and pixel size D x E; draws nothing.
package com.badlogic.gdx.graphics.g2d;
public class l {
  public int D, E; public com.badlogic.gdx.graphics.Texture y;
  public l() {}
  public l(com.badlogic.gdx.graphics.Texture t) { y = t; D = t.getWidth(); E = t.getHeight(); }
}
