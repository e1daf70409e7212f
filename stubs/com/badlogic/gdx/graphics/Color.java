// Stand-in for libGDX's Color under its real name: the short class b holds the values; adds valueOf; nothing is drawn with it.
package com.badlogic.gdx.graphics;
public class Color extends b {
  public static Color valueOf(String hex) { return a(hex); }
}
