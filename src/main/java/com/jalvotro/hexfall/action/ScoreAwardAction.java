/*
 * Adds a selection's score, from scoreFor with argument 1 times the stored multiplier, to both the
 * Counters total and the HUD, and always returns true.
 */
package com.jalvotro.hexfall.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvotro.hexfall.game.Counters;
import com.jalvotro.hexfall.gem.GemTile;

import java.util.List;

public final class ScoreAwardAction extends Action {
    private List<GemTile> hexes;
    private Counters scorer;
    private int multiplier;

    public ScoreAwardAction(List<GemTile> selection, Counters scorer, int multiplier) {
        this.hexes = selection;
        this.scorer = scorer;
        this.multiplier = multiplier;
    }

    @Override
    public final boolean a(float delta) {
        Counters scorer = this.scorer;
        List<GemTile> selection = this.hexes;
        int multiplier = this.multiplier;
        // A base of 30 with a multiplier of 3 adds 90 to both.
        Long score = scorer.scoreFor(selection, 1) * multiplier;
        scorer.score = scorer.score + score;
        scorer.hud.addScore(score);
        return true;
    }
}
