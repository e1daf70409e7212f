/*
 * Counts a game's moves, cascades, hints, collected gems, removed blocks, bombs and combos, and
 * turns lists of gems into points. setScore derives the difficulty level from its argument and has
 * updateLevel copy that level's chance, groups and tiles into the shared GemFactory. It also
 * reports the value to the HUD and may unlock achievements. The two scoreFor overloads only
 * compute and return points and leave score and pendingScore unchanged.
 */
package com.jalvotro.hexfall.game;

import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.gem.GemTile.TileKind;
import com.jalvotro.hexfall.services.GameServices;

import java.util.List;

/**
 * 
 * Tracks:
 * > score
 * 
 */
public final class Counters {
    
    //tracked values
    public int cascades, multiplier, moves, hints, stars, emeralds, diamonds;
    public int blocksDestroyed, bombs, combos;
    public boolean lost, won, newHighScore;
    GameServices services;
    GameController controller;
    
    //board stats
    int groups;
    int level;
    
    //Scores
    public Long pendingScore;
    /** The points total; the HUD shows its own copy. */
    public Long score = 0L;
    
    public GameHud hud;
    GemFactory gemFactory;
    GameContext context;
    
    public Counters(GameHud hud, GemFactory gemFactory, GameContext context, GameController controller) {
        this.context = context;
        this.hud = hud;
        this.gemFactory = gemFactory;
        pendingScore = 0L;
        services = context.getGameServices();
        this.controller = controller;
        
        // This call must stay after every assignment: through updateLevel and hud.logValue it
        // reads controller, gemFactory and hud, so moving it up would throw a
        // NullPointerException.
        setScore(0);
        multiplier = 1;
        moves = 0;
        stars = emeralds = cascades = hints = diamonds = 0;
        groups = 1;
        won = lost = false;
    }
    
    /**
     * Lowers nothing but raises any level below 1 to 1 before the score mode lookup, so the
     * factory always receives values for a real level.
     */
    private void updateLevel(int level) {
        this.level = Math.max(level, 1);
        GameMode.Level info = controller.scoreMode.getLevel(this.level);
        gemFactory.chance = info.chance;
        gemFactory.groups = info.groups;
        gemFactory.tiles = info.tiles;
        groups = info.groups;
        
        hud.setColorLevel(this.level);
    }
    
    public final void addStar() {
        stars++;
    }
    
    public final void addEmerald() {
        emeralds++;
    }
    
    public final void addDiamond() {
        diamonds++;
    }
    
    public final void addMove() {
        moves++;
    }
    
    public final void addCascade() {
        cascades++;
    }
    
    public final void addHint() {
        hints++;
    }
    
    public final void onPlainRemoved() {
        blocksDestroyed++;
    }
    
    public final void onBombRemoved() {
        bombs++;
    }
    
    public final void onSpecialCluster() {
        combos++;
    }
    
    /**
     * The level is 1 + score/50 in integer division: 0 to 49 give level 1 and 120 gives 3, while
     * -60 gives 0, which updateLevel turns into 1.
     */
    public final void setScore(int score) {
        this.moves = score;
        updateLevel(1+score/50);
        
        // Only exact equality unlocks these, so a value that skips past 100, 200 or 300 without
        // landing on it unlocks nothing.
        if(score == 100) {
            services.unlockAchievement(GameServices.Achievement.Survivor1);
        }
        else if(score == 200) {
            services.unlockAchievement(GameServices.Achievement.Survivor2);
        }
        else if(score == 300) {
            services.unlockAchievement(GameServices.Achievement.Survivor3);
        }
        
        hud.logValue(score);
    }
    
    public final void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
        hud.setMultiplier(multiplier);
    }
    
    /**
     * Plain gems add mode.getLimit of their pulsing flag, stars 1000, diamonds and emeralds 10000
     * and other kinds nothing, so an empty list yields 0; the products are computed as long.
     */
    public final Long scoreFor(List<GemTile> glist, int factor) {
        GameMode mode = controller.scoreMode;
        Long score = 0L;
        int grouping = multiplier;
        int specialGrouping = 1;
        int specials = 0;
        
        for(GemTile gem : glist) {
            if(gem.state.getKind() == TileKind.PLAIN) {
                //each selected gem that needs a refresh doubles the score
                if(gem.selected && gem.needsRefresh) {
                    specialGrouping *= 2;
                    specials++;
                }
                
                score += mode.getLimit(gem.pulsing);
            }
            else if(gem.state.getKind() == TileKind.STAR) {
                score += 1000;
            }
            else if(gem.state.getKind() == TileKind.DIAMOND || gem.state.getKind() == TileKind.EMERALD) {
                score += 10000;
            }
        }
        
        if(specials >= 3) {
            services.unlockAchievement(GameServices.Achievement.Jackpot);
        }
        
        return score * specialGrouping * grouping * factor;
    }
    
    /**
     * Only the first gem decides: plain 100, star 1000, diamond or emerald 10000, any other kind
     * 0, times the multiplier, so a star first with multiplier 3 gives 3000 whatever follows it.
     */
    public final Long scoreFor(List<GemTile> glist) {
        int mult = multiplier;
        
        if(glist.isEmpty())
            return 0L;
        
        Long score = 0L;
        GemTile first = glist.get(0);
        
        if(first.state.getKind() == TileKind.PLAIN) {
            score += 100;
        }
        else if(first.state.getKind() == TileKind.STAR) {
            score += 1000;
        }
        else if(first.state.getKind() == TileKind.DIAMOND || first.state.getKind() == TileKind.EMERALD) {
            score += 10000;
        }
        
        return score * mult;
    }
}
