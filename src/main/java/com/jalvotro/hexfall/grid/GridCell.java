/*
 * A grid node that knows its column and row and its successor and predecessor along a line. It can
 * also test how much its set of neighbours overlaps with another cell's.
 */
package com.jalvotro.hexfall.grid;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final public class GridCell extends Node {
  protected GridCell next;
  protected GridCell prev;
  protected int column;
  protected int row;

  /**
 * Creates an instance of the <code>GridCell</code> class.
*/
  public GridCell(float x, float y, int column, int row) {
    super(x, y);
    this.column = column;
    this.row = row;
    this.next = null;
    this.prev = null;
  }

  @Override
  public final void addEdge(GridCell p) {
    edges.add(new Edge(this, p));
  }

  public final void setNext(GridCell n) {
    next = n;
  }

  public final void setPrev(GridCell p) {
    prev = p;
  }

  @Override
  public final List<Edge> getEdges() {
    return edges;
  }

  /**
   * Collects this cell's neighbours, removes those shared with cell2 and reports whether fewer
   * than six remain. A cell with six neighbours that shares two gives 4, so true; sharing none
   * gives 6, so false.
   */
  public final boolean canMerge(GridCell cell2) {
    Set<GridCell> s = new HashSet<GridCell>();

    for (Edge e : edges) {
      s.add(e.node);
    }

    for (Edge e : (cell2).edges) {
      s.remove(e.node);
    }

    return s.size() < 6;
  }

  /**
 * @return the column
*/
  public final int getColumn() {
    return column;
  }

  /**
 * @return the row
*/
  public final int getRow() {
    return row;
  }

  /**
 * @return the next
*/
  public final GridCell getNext() {
    return next;
  }
}
