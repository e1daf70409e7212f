package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.game.Board;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.grid.Node;

/**
 * Collects gem actor to be removed.
 */
public final class CollectAction extends Action {
    private Board collector;

    public CollectAction(Board collector) {
        this.collector = collector;
    }

    @Override
    public final boolean a(float delta) {
        // Non-GemTile targets are ignored.
        if (d() instanceof GemTile) {
            GemTile actor = (GemTile) d();
            Node position = actor.position;
            // Actor is still placed on a node: refill its tile.
            if (position != null) {
                Board collector = this.collector;
                // An empty node leaves both the node and the gem untouched.
                if (!position.isEmpty()) {
                    collector.fillTile((GridCell) position);
                }
            }
            // Not placed: remove the gem directly.
            else {
                this.collector.removeGem(actor);
            }
        }
        return true;
    }
}
