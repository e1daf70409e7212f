/*
 * Adds the score of a gem selection, taken from scoreFor, to the shared Counters total and to the
 * HUD, and always returns true. An empty selection changes nothing, and only the first gem's kind
 * decides the diamond case.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.game.Counters;
import com.jalvotro.hexfall.gem.GemTile;

import java.util.List;

public final class ChainScoreAction extends Action {
    private List<GemTile> hexes;
    private Counters scorer;

    public ChainScoreAction(List<GemTile> selection, Counters scorer) {
        this.hexes = selection;
        this.scorer = scorer;
    }

    @Override
    public final boolean a(float delta) {
        Counters scorer = this.scorer;
        List<GemTile> selection = this.hexes;
        if (!selection.isEmpty()) {
            Long score = scorer.scoreFor(selection);
            // Diamond chain doubles the total score and the multiplier.
            if (selection.get(0).state.getKind() == GemTile.TileKind.DIAMOND) {
                // With a total of 100 and a chain score of 20, the total becomes 240 and the HUD
                // is sent 140, the change from the old total.
                Long doubleTime = (scorer.score + score) * 2L;
                scorer.hud.addScore(
                    Long.valueOf(doubleTime.longValue() - scorer.score.longValue())
                );
                scorer.score = doubleTime;
                scorer.setMultiplier(scorer.multiplier * 2);
            }
            // Normal score.
            else {
                scorer.score = scorer.score + score;
                scorer.hud.addScore(score);
            }
        }
        return true;
    }
}
