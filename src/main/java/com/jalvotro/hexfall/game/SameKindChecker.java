/*
 * Checks that every edge in a path leads to a tile whose colour equals, by equals, the first
 * edge's tile colour; the path must be non-empty, or get(0) throws.
 */
package com.jalvotro.hexfall.game;

import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.Gem;

import java.util.List;

public final class SameKindChecker {

    public static boolean allSameKind(List<Edge> path) {
        GemTile testGem = path.get(0).node.getTile();
        Gem kind = testGem.state.getColor();
        for (Edge e : path) {
            if (kind.equals(e.node.getTile().state.getColor()) == false) {
                return false;
            }
        }
        return true;
    }

}
