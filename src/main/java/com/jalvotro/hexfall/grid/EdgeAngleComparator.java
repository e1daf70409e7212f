/*
 * Orders edges by ascending angle; equal angles compare as 0, so sorting keeps them in insertion
 * order.
 */
package com.jalvotro.hexfall.grid;

import java.util.Comparator;

public final class EdgeAngleComparator implements Comparator<Edge> {
  /**
 * Creates an instance of the <code>EdgeAngleComparator</code> class.
*/
  public EdgeAngleComparator() {
    super();
  }

  @Override
  public final int compare(Edge o1, Edge o2) {
    if (o1.angle < o2.angle) {
      return -1;
    } else if (o1.angle > o2.angle) {
      return 1;
    } else {
      return 0;
    }
  }
}
