/*
 * Hands out gem tiles for the board, taking them from per-column queues first and otherwise
 * generating plain gems with a seeded random colour and an occasional selected flag. setColumns
 * must build the queues and setSeed the Random before any gem is requested, since both start as
 * null. fillBoard fills every cell, replaces gems that would begin the game matched, then moves
 * all gems into the queues and empties the cells, so later pollGem calls return them in that
 * order.
 */
package com.jalvotro.hexfall.game;

import com.badlogic.gdx.utils.s;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.gem.GemTile.TileKind;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.EdgeIterator;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.grid.Gem;
import com.jalvotro.hexfall.settings.GameSettings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Provides gems in determined patterns and quantities
 *
 */
public final class GemFactory {
    /**
     * Written by Counters.updateLevel from the current level and reset to 0 by setColumns.
     */
    float chance;
    /** chance is a probability, so the whole is 1. */
    final float bombChanceTotal = 1f;
    int groups = 1;
    int tiles;
    
    private List<LinkedList<GemTile>> columnQueues;
    private float bonusChance;
    private Random random;
    
    Sprites sprites;
    private GameSettings settings;
    public com.badlogic.gdx.graphics.g2d.b font;
    public s<GemTile> gemPool;
    
    public GemFactory(final GameContext context) {
        this.sprites = context.getSprites();
        this.settings = context.getSettings();
        this.font = context.getFonts().getFont(60, true);
        
        if(settings == null)
            this.settings = new GameSettings(context);
        
        tiles = 7;
        final GameSettings gameSettings = this.settings;
        // Gems built here use the settings chosen above, including the fallback, and carry the
        // 60-size font.
        gemPool = new s<GemTile>() {
            @Override
            public final GemTile a() {
                GemTile gem = new GemTile(sprites, gameSettings);
                gem.font = font;
                return gem;
            }
        };
    }
    
    /**
     * With bonusChance 0.07 the threshold is 7, so draws 0 to 6 pass, about 7 in 100.
     */
    private boolean shouldBonus() {
        return nextPercent() < (bonusChance * 100);
    }
    
    final int nextPercent() {
        return random.nextInt(100);
    }
    
    /**
     * Replaces every queue, so gems still queued from an earlier board are dropped.
     */
    public final void setColumns(int columns) {
        chance = 0;
        bonusChance = 0.07f;
        columnQueues = new ArrayList<LinkedList<GemTile>>();
        
        for(int i = 0;i < columns;i++) {
            columnQueues.add(new LinkedList<GemTile>());
        }
    }
    
    /**
     * The column must be below the count given to setColumns, or ArrayList.get throws.
     */
    public final void addToColumn(int column, GemTile gem) {
        columnQueues.get(column).add(gem);
    }
    
    public final void setSeed(long seed) {
        random = new Random(seed);
    }
    
    public final void recycle(GemTile gem) {
        gem.a();
        gemPool.a(gem);
    }
    
    public final void fillBoard(com.jalvotro.hexfall.grid.Board board) {
        for(int i = 0;i < board.columns;i++) {
            for(int j = 0;j < board.rows;j++) {
                GridCell cell = board.cellAt(i, j);
                cell.setTile(createGem(j));
            }
        }
        
        //reject prematches
        for(int i = 0;i < board.columns;i++) {
            for(int j = 0;j < board.rows;j++) {
                GridCell origin = board.cellAt(i, j);
                
                Edge prev = null;
                EdgeIterator edges = new EdgeIterator(origin);
                
                while(edges.hasNext()) {
                    Edge next = edges.next();
                    
                    // A cell is rejected when two successive neighbours from EdgeIterator both
                    // share its jewel.
                    if(prev != null && prev.node.getTile().jewel.equals(next.node.getTile().jewel) && next.node.getTile().jewel.equals(origin.getTile().jewel)) {
                        recycle(origin.getTile());
                        origin.setTile(createGem(origin.getRow()));
                        // Undoing the loop step makes the next pass recheck this same cell with
                        // its new gem, so a replacement that also matches is replaced again.
                        j--;
                        break;
                    }
                    
                    prev = next;
                }
            }
        }
        
        // The vetted gems are moved into the column queues and the cells are emptied. pollGem
        // later hands them out in this order before generating new ones. The grid's row index
        // names a vertical line (Board.layoutCells takes x from it), so the queues are keyed by
        // row and the callers size them with board.rows.
        for(int i = 0;i < board.columns;i++) {
            for(int j = 0;j < board.rows;j++) {
                GridCell cell = board.cellAt(i, j);
                addToColumn(j, cell.getTile());
                cell.setTile((GemTile)null);
            }
        }
    }
    
    public final GemTile obtain() {
        return gemPool.c();
    }
    
    /**
     * Setting the font here covers queued gems too, not only newly constructed ones.
     */
    public final GemTile createGem(int column) {
        GemTile gem = pollGem(column);
        gem.font = font;
        return gem;
    }
    
    public final GemTile pollGem(int column) {
        //pick from queue
        GemTile gem = columnQueues.get(column).poll();
        if(gem != null)
            return gem;
        
        gem = obtain();
        gem.setKind(TileKind.PLAIN);
        
        // Because && short-circuits, a pulsing gem skips the bonus draw, which shifts every later
        // value taken from the seeded sequence.
        if(!gem.pulsing && shouldBonus()) {
            gem.setSelected(true);
        }

        gem.setColor(Gem.fromIndex(nextPercent()));
        
        gem.setKind(TileKind.PLAIN);
        return gem;
    }
}
