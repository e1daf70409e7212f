package com.badlogic.gdx.graphics;
public class Color extends b {
  public static Color valueOf(String hex) { return null; }
}
