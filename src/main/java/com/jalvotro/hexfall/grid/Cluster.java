/*
 * A node placed among three grid cells, with a numeric orientation that records whether one or two
 * of those cells lie on the smallest row index. Its edge list can also be replaced wholesale.
 */
package com.jalvotro.hexfall.grid;

import com.jalvotro.hexfall.gem.GemTile;

import java.util.List;

public final class Cluster extends Node {
  public int orientation;
  public GemTile tile2;

  /**
 * Creates an instance of the <code>Cluster</code> class.
*/
  public Cluster(float x, float y, int orientation) {
    super(x, y);
    this.orientation = orientation;
    tile2 = null;
  }

  /**
 * @param edges1 the edges to set
*/
  public final void setEdges(List<Edge> edges1) {
    // Stores the list reference itself, so later changes to edges1 show up here.
    edges = edges1;
  }

  /**
   * Needs at least three edges and uses the first three. Example: rows 3, 4, 4 put one cell on the
   * minimum row and two above it, giving ONE; rows 3, 3, 4 give TWO.
   */
  public final void computeOrientation() {
    GridCell node1 = edges.get(0).node;
    GridCell node2 = edges.get(1).node;
    GridCell node3 = edges.get(2).node;
    int rowCount1 = 0;
    int rowCount2 = 0;
    int filter = Math.min(node1.getRow(), Math.min(node2.getRow(), node3.getRow()));
    int filter2 = Math.max(node1.getRow(), Math.max(node2.getRow(), node3.getRow()));

    if (node1.getRow() == filter) {
      rowCount1++;
    } else {
      rowCount2++;
    }

    if (node2.getRow() == filter) {
      rowCount1++;
    } else {
      rowCount2++;
    }

    if (node3.getRow() == filter) {
      rowCount1++;
    } else {
      rowCount2++;
    }

    orientation = rowCount2 > rowCount1 ? Orientation.ONE : Orientation.TWO;
  }

  public static final class Orientation {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    private static final int[] VALUES = new int[] {Orientation.ONE, Orientation.TWO, Orientation.THREE, Orientation.FOUR, Orientation.FIVE};

    protected Orientation() {
    }
  }
}
