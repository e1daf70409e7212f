package com.badlogic.gdx.graphics.g2d;
public class l {
  public int D, E; public com.badlogic.gdx.graphics.m y;
  public l() {} public l(com.badlogic.gdx.graphics.m t) {}
}
