/*
 * Yields the owner's edges in list order and then the first edge once more, so consecutive pairs
 * also cover the wrap from the last edge back to the first. An empty list yields nothing.
 */
package com.jalvotro.hexfall.grid;

import java.util.Iterator;

public final class EdgeIterator implements Iterator<Edge> {
  private Iterator<Edge> edgeIterator;
  private Edge firstEdge;

  /**
 * Creates an instance of the <code>EdgeIterator</code> class.
*/
  public EdgeIterator(GridCell owner) {
    super();
    edgeIterator = owner.getEdges().iterator();

    firstEdge = owner.getEdges().isEmpty() ? null : owner.getEdges().get(0);
  }

  @Override
  public final boolean hasNext() {
    if (edgeIterator.hasNext()) {
      return true;
    }

    return firstEdge != null;
  }

  @Override
  public final Edge next() {
    Edge result = null;

    if (edgeIterator.hasNext()) {
      result = edgeIterator.next();
    }

    if (result != null) {
      return result;
    }

    if (firstEdge != null) {
      result = firstEdge;
      firstEdge = null;
      return result;
    }

    // Returns null instead of throwing once the edges are exhausted.
    return null;
  }

  @Override
  public final void remove() {
  }
}
