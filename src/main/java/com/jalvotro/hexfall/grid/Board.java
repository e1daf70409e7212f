/*
 * Builds a hexagonal grid of GridCell nodes with pixel positions, links neighbouring cells through
 * angle-sorted edges, and groups mutually adjacent triples of cells into Cluster nodes. The
 * constructor must lay out, then link, then cluster, because edge angles come from cell positions
 * and clusters read the linked grid. collapseColumn then closes tiles up along a chain of next
 * links. findMatchFrom spreads through same-coloured cells and uses the edge order to spot
 * matching triangles.
 */
package com.jalvotro.hexfall.grid;

import com.badlogic.gdx.math.Rectangle;
import com.jalvotro.hexfall.gem.GemTile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final public class Board {
  public static float hexSize = 100.0f;
  /**
   * Computed once from hexSize when the class loads, so later changes to hexSize don't update this
   * value or rowHeight.
   */
  public static float hexWidth = Board.hexSize * 1.0f;
  public static float rowHeight = (float) Math.sin(Math.toRadians(60.0)) * Board.hexSize;
  public static final float marginX = Board.hexSize * .15f;
  public static final float marginY = Board.hexSize * .15f;
  public static final float jitter = Board.hexSize * .03f;
  public ArrayList<Cluster> clusters;
  public Rectangle bounds;
  public int columns;
  public int rows;

  /**
   * Indexed [c][r]: the first index stays below columns and the second below rows.
   */
  private GridCell[][] cells;

  /**
 * Creates an instance of the <code>Board</code> class.
*/
  public Board(int width, int height) {
    super();
    columns = width;
    rows = height;
    cells = new GridCell[width][height];
    layoutCells();
    linkNeighbours();
    buildClusters();
  }

  /**
   * The cluster sits at the centroid of the three cells; its orientation is recomputed only after
   * the edges are sorted.
   */
  private static Cluster createCluster(GridCell p1, GridCell p2, GridCell p3) {
    float newx = (p1.getX() + p2.getX() + p3.getX()) / 3;
    float newy = (p1.getY() + p2.getY() + p3.getY()) / 3;
    Cluster cluster = new Cluster(newx, newy, Cluster.Orientation.ONE);

    cluster.addEdge(p1);
    cluster.addEdge(p2);
    cluster.addEdge(p3);
    cluster.sortEdges();
    cluster.computeOrientation();

    return cluster;
  }

  /**
   * x grows with r and y grows with c; cells with even r drop half a row so that the lines
   * interlock. With hexSize 100, mx is 50, so cell (0,0) gets x 50 and y 43.3 + 44.8 = 88.1,
   * stored as (65, 103.1) after the margins.
   */
  private void layoutCells() {
    float mx = (float) Math.cos(Math.toRadians(60.0)) * Board.hexWidth;
    float treshX = 0.0f;
    float treshY = 0.0f;
    float xmax = -2147483648.0f;
    float xmin = -xmax;
    float ymax = -2147483648.0f;
    float ymin = -ymax;

    for (int c = 0; c < columns; c++) {
      for (int r = 0; r < rows; r++) {
        float x = (Board.hexWidth + mx) * r + Board.hexWidth;
        x = 0.5f * x + (Board.jitter * r);

        float y = 0.5f * (Board.rowHeight + 2.0f * Board.rowHeight * c) + (Board.jitter * c);

        if (r % 2 == 0) {
          y += 0.5f * Board.rowHeight + 0.5 * Board.jitter;
        }

        if (x > xmax) {
          xmax = x + Board.hexWidth / 2;
        }

        if (x < xmin) {
          xmin = x - Board.hexWidth / 2;
        }

        if (y > ymax) {
          ymax = y + Board.rowHeight / 2;
        }

        if (y < ymin) {
          ymin = y - Board.rowHeight / 2;
        }

        cells[c][r] = new GridCell(Board.marginX + x, Board.marginY + y, c, r);
      }
    }

    bounds = new Rectangle(treshX, treshY, xmax - xmin, ymax - ymin);
  }

  private static void link(GridCell n1, GridCell n2) {
    n1.addEdge(n2);
    n2.addEdge(n1);
  }

  /**
   * Walks the angle-sorted edges with wrap-around. Two consecutive neighbours less than 70 degrees
   * apart that both hold kind form a triangle with this cell. At the first such triangle the cell
   * joins match and the search spreads to unvisited neighbours of kind. It returns true once a
   * triangle has any pulsing tile and any selected tile, and recursion stops from then on. With no
   * triangle it returns false and adds nothing.
   */
  private boolean searchMatch(GridCell current, Set<GridCell> visited, List<GridCell> match, Gem kind) {
    visited.add(current);

    EdgeIterator edgeIterator = new EdgeIterator(current);
    Edge lastEdge = null;

    while (edgeIterator.hasNext()) {
      Edge edge = edgeIterator.next();

      if (lastEdge != null) {
        int diff = Math.abs(edge.angle - lastEdge.angle);

        // Takes the shorter way round the circle: angles 350 and 10 differ by 340, which becomes
        // 20.
        if (diff > 180) {
          diff = -(diff - 360);
          diff = Math.abs(diff);
        }

        if (diff < 70) {

          if (lastEdge.node.getTile().state.getColor().equals(kind) && edge.node.getTile().state.getColor().equals(kind)) {
            Iterator<GemTile> markIterator = Arrays.asList(lastEdge.node.getTile(), current.getTile(), edge.node.getTile()).iterator();
            boolean pulsing = false;
            boolean selected = false;

            while (markIterator.hasNext()) {
              GemTile tile = markIterator.next();

              if (tile.pulsing) {
                pulsing = true;
              }

              if (!selected && (!tile.selected)) {

                continue;
              } else {
                selected = true;
              }
            }

            boolean match1 = pulsing && selected;

            match.add(current);

            for (Edge e : current.getEdges()) {
              if (visited.contains(e.node)) {

                continue;
              }

              if (!e.node.getTile().state.getColor().equals(kind)) {

                continue;
              }

              if (match1 || searchMatch(e.node, visited, match, kind)) {
                match1 = true;
              }
            }

            return match1;
          }
        }
      }

      lastEdge = edge;
    }

    return false;
  }

  /**
   * Links along c and builds the next/prev chain, then links along r, then links each odd-r cell
   * to the cells at c-1 on the rows above and below, which gives interior cells six edges. Sorting
   * comes last and gives searchMatch its angular order.
   */
  private void linkNeighbours() {
    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < (columns - 1); c++) {
        GridCell left = cellAt(c, r);
        GridCell right = cellAt(c + 1, r);

        right.setPrev(left);
        left.setNext(right);
        link(right, left);
      }
    }

    for (int r = 0; r < rows - 1; r++) {
      for (int c = 0; c < columns; c++) {
        GridCell upper = cellAt(c, r);
        GridCell lower = cellAt(c, r + 1);

        link(upper, lower);
      }
    }

    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < columns; c++) {
        if (r % 2 == 0 || (c == 0) || r == 0) {

          continue;
        }

        GridCell lower = cellAt(c, r);
        link(lower, cellAt(c - 1, r - 1));

        if (r + 1 < rows) {
          GridCell lower2 = cellAt(c, r);
          link(lower2, cellAt(c - 1, r + 1));
        }
      }
    }

    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < columns; c++) {
        cellAt(c, r).sortEdges();
      }
    }
  }

  /**
   * Each pair adjacent along c gets a third cell adjacent to both: at c+1 on the neighbouring rows
   * when r is even, at c when r is odd. On the first and last rows one of the two sides is
   * missing.
   */
  private void buildClusters() {
    clusters = new ArrayList<Cluster>();

    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < columns - 1; c++) {
        GridCell left = cellAt(c, r);
        GridCell right = cellAt(c + 1, r);
        GridCell up = r < (rows - 1) ? cellAt(c, r + 1) : null;
        GridCell down = r > 0 ? cellAt(c, r - 1) : null;
        GridCell upRight = r < (rows - 1) ? cellAt(c + 1, r + 1) : null;
        GridCell downRight = r > 0 ? cellAt(c + 1, r - 1) : null;

        if (r % 2 == 0) {
          if (upRight != null) {
            clusters.add(createCluster(left, upRight, right));
          }

          if (downRight != null) {
            clusters.add(createCluster(left, downRight, right));
          }
        } else {
          if (up != null) {
            clusters.add(createCluster(left, up, right));
          }

          if (down != null) {
            clusters.add(createCluster(left, down, right));
          }
        }
      }
    }
  }

  public final GridCell cellAt(int c, int r) {
    return cells[c][r];
  }

  /**
   * Follows next links from cellAt(0, column) and closes the tiles up towards the start, keeping
   * their order. It returns the cells that were given a new tile or emptied. Example: [A, empty,
   * B] becomes [A, B, empty], and the last two cells are returned. B is placed before its old cell
   * is cleared, so the clearing no longer detaches it.
   */
  public final List<GridCell> collapseColumn(int column) {
    GridCell ptr = cellAt(0, column);
    List<GemTile> tiles = new ArrayList<GemTile>();
    List<GridCell> spawns = new ArrayList<GridCell>();

    while (ptr != null) {
      if (!ptr.isEmpty()) {
        tiles.add(ptr.getTile());

        ptr.getTile().state.setColumn(ptr.getColumn());
      }

      ptr = ptr.getNext();
    }

    ptr = cellAt(0, column);

    while (ptr != null) {
      GemTile tile = null;

      if (!tiles.isEmpty()) {
        tile = tiles.get(0);
        tiles.remove(0);

        if (ptr.getTile() == tile) {
          ptr = ptr.getNext();

          continue;
        }
      }

      ptr.setTile(tile);
      spawns.add(ptr);
      ptr = ptr.getNext();
    }

    return spawns;
  }

  //  Depth-first search algorithm
  public final List<GridCell> findMatchFrom(GridCell cell) {
    ArrayList<GridCell> match = new ArrayList<GridCell>();

    // The cell must hold a tile, because its colour sets the kind. Returns null when the search
    // reports a pulsing and selected triangle; otherwise returns the gathered cells, which may be
    // empty.
    if (searchMatch(cell, new HashSet<GridCell>(), match, cell.getTile().state.getColor())) {
      return null;
    }

    return match;
  }

  public final class Candidate {
    public Node cell;
    public double weight;
  }
}
