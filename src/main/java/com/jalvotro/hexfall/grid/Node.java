package com.jalvotro.hexfall.grid;

import com.badlogic.gdx.math.Vector2;
import com.jalvotro.hexfall.gem.GemTile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Node {
  protected Vector2 position;
  protected List<Edge> edges;
  protected GemTile tile;

  /**
 * Creates an instance of the <code>Node</code> class.
*/
  public Node(float x, float y) {
    position = new Vector2(x, y);
    edges = new ArrayList<Edge>();
    tile = null;
  }

  /**
 * @return the x
*/
  public final float getX() {
    return position.x;
  }

  /**
 * @param x the x to set
*/
  public final void setX(float x) {
    position.x = x;
  }

  /**
 * @return the y
*/
  public final float getY() {
    return position.y;
  }

  /**
 * @param y the y to set
*/
  public final void setY(float y) {
    position.y = y;
  }

  /**
 * @return the position
*/
  public final Vector2 getPosition() {
    // Returns the live vector, so changing it moves the node.
    return position;
  }

  public void addEdge(GridCell p) {
    edges.add(new Edge(this, p));
  }

  public List<Edge> getEdges() {
    return edges;
  }

  /**
   * Sorts edges by angle, smallest first. EdgeIterator and Board.searchMatch read neighbours in
   * this order.
   */
  public final void sortEdges() {
    Collections.sort(edges, new EdgeAngleComparator());
  }

  /**
 * @return the tile
*/
  public final GemTile getTile() {
    return tile;
  }

  /**
 * @param tile2 the tile to set
*/
  public final void setTile(GemTile tile2) {
    // Clears the old tile's back-reference only if it still points at this node. A tile already
    // moved to another node keeps its new position. collapseColumn relies on this when it empties
    // a cell whose tile has just been moved.
    if (tile != null && tile.position == this) {
      tile.setPosition((Node) null);
    }

    tile = tile2;

    if (tile2 != null) {
      tile2.setPosition(this);
    }
  }

  public final boolean isEmpty() {
    return tile == null;
  }
}
