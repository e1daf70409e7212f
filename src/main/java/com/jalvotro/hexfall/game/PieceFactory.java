/*
 * Builds one instance of each cluster selector for a board, adds all four to the overlay group,
 * and hands out the instance that matches a cluster's orientation after loading that cluster into
 * it. Orientations ONE and TWO share the plain selector, and any other orientation yields null.
 * Since the same instances are reused, a later selectorFor call re-points a selector returned
 * earlier for the same kind.
 */
package com.jalvotro.hexfall.game;

import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.gem.AlternatingSelector;
import com.jalvotro.hexfall.gem.BaseSelector;
import com.jalvotro.hexfall.gem.ChainSelector;
import com.jalvotro.hexfall.gem.PlainSelector;
import com.jalvotro.hexfall.gem.StarSelector;
import com.jalvotro.hexfall.grid.Cluster;

public final class PieceFactory {
    private Sprites sprites;
    private Board board;
    
    public PlainSelector plainSelector = null;
    public StarSelector starSelector = null;
    public ChainSelector chainSelector = null;
    public AlternatingSelector alternatingSelector = null;
    /** Layer groups in draw order. The selectors are kept in overlay until a stage takes them. */
    public com.badlogic.gdx.e.a.e background = new com.badlogic.gdx.e.a.e(), shadow = new com.badlogic.gdx.e.a.e(),
        glow = new com.badlogic.gdx.e.a.e(), overlay = new com.badlogic.gdx.e.a.e();
    
    public PieceFactory(Board board, Sprites sprites) {
        this.sprites = sprites;
        this.board = board;
        plainSelector = new PlainSelector(board, sprites);
        starSelector = new StarSelector(board, sprites);
        chainSelector = new ChainSelector(board, sprites);
        alternatingSelector = new AlternatingSelector(board, sprites);
        overlay.b(plainSelector);
        overlay.b(starSelector);
        overlay.b(chainSelector);
        overlay.b(alternatingSelector);
    }
    
    /**
     * Callers must handle null, which comes back for any orientation outside ONE to FIVE without
     * touching a selector.
     */
    public final BaseSelector selectorFor(Cluster c) {
        if(c.orientation == Cluster.Orientation.ONE || c.orientation == Cluster.Orientation.TWO) {
            plainSelector.setSelection(c);
            return plainSelector;
        }
        else if(c.orientation == Cluster.Orientation.THREE) {
            starSelector.setSelection(c);
            return starSelector;
        }
        else if(c.orientation == Cluster.Orientation.FOUR) {
            chainSelector.setSelection(c);
            return chainSelector;
        }
        else if(c.orientation == Cluster.Orientation.FIVE) {
            alternatingSelector.setSelection(c);
            return alternatingSelector;
        }
        
        return null;
    }
    
    /**
     * Covers all four instances that selectorFor can return, whichever of them the last cluster
     * used.
     */
    public final void resetSelectors() {
        plainSelector.a(false);
        starSelector.a(false);
        chainSelector.a(false);
        alternatingSelector.a(false);
    }
}
