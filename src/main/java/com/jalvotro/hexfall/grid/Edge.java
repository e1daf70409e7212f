/*
 * A link to a neighbouring cell, with an integer angle computed from the offset to that cell and
 * folded into 0–359.
 */
package com.jalvotro.hexfall.grid;

import com.badlogic.gdx.math.Vector2;

public final class Edge {
  public GridCell node;
  int angle;

  public Edge(Node parent, GridCell toNode) {
    node = toNode;
    Vector2 v1 = new Vector2(1.0f, 0.0f);
    Vector2 v2 = new Vector2(toNode.getX() - parent.getX(), toNode.getY() - parent.getY());

    angle = ((int) v1.c(v2));
    // A negative value such as -90 maps to 270.
    angle = (angle + 360) % 360;
  }
}
