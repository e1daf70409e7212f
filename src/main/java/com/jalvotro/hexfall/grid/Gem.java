/*
 * Pairs a gem kind with a display tint looked up by the kind's ordinal; equality and hashing use
 * only the kind.
 */
package com.jalvotro.hexfall.grid;

import com.badlogic.gdx.graphics.Color;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final public class Gem {
  public enum GemKind {
    Blue,
    Red,
    Purple,
    Green,
    Yellow,
    Orange,
    Star,
    Diamond,
    Emerald;
  }

  public static int colorCount = 6;
  public static Set<GemKind> normalKinds = new HashSet<GemKind>(Arrays.asList(GemKind.Blue, GemKind.Red, GemKind.Purple, GemKind.Green, GemKind.Yellow, GemKind.Orange));
  /**
   * The entries follow GemKind order, and the last three kinds share one tint.
   */
  private static Color[] colorTable = {Color.valueOf("#3498dbff"), Color.valueOf("#e74c3cff"), Color.valueOf("#9b59b6ff"), Color.valueOf("#2ecc71ff"), Color.valueOf("#f1c40fff"), Color.valueOf("#e67e22ff"),
     Color.valueOf("#ffffffff"),
     Color.valueOf("#ffffffff"),
     Color.valueOf("#ffffffff")};
     public GemKind kind;
  public Color tint;

  public Gem(GemKind kind) {
    this.kind = kind;
    tint = colorTable[kind.ordinal()];
  }

  @Override
  public final boolean equals(Object o) {
    if (o.getClass() == this.getClass()) {
      Gem other = (Gem) o;
      return this.kind == other.kind;
    }

    // An object of another class falls back to identity comparison.
    return super.equals(o);
  }

  @Override
  public final int hashCode() {
    return kind.hashCode();
  }

  /**
   * Wraps the index into the six normal kinds, so 8 gives Purple. A negative index leaves a
   * negative remainder and fails the array lookup.
   */
  public static Gem fromIndex(int index) {
    GemKind kind = GemKind.values()[index % 6];
    return new Gem(kind);
  }
}
