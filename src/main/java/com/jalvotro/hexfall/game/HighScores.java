/*
 * Keeps the best STANDARD and EMERALD scores and whether each one has reached the game service.
 * Both are persisted to scores.json as a salted Adler-32 checksum followed by JSON. The
 * constructor loads the file, or writes defaults if loading fails, then registers itself with the
 * context and retries unsent submissions. It also schedules applyRemoteScore for each mode through
 * runDelayed. recordScore and applyRemoteScore only ever raise the stored values, and both end by
 * saving, so the file tracks the in-memory state.
 */
package com.jalvotro.hexfall.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.c.a;
import com.badlogic.gdx.utils.l;
import com.jalvotro.hexfall.mode.GameMode;

import java.io.StringWriter;
import java.io.Writer;
import java.util.zip.Adler32;

/**
 * Handle tracking and submitting scores
 *
 */
public final class HighScores {
    /**
     * The salt is hashed ahead of the content in both save and load, so changing it makes every
     * existing scores file fail its checksum.
     */
    private static String checksumSalt = "SCORE_CHECKSUM_SALT_PLACEHOLDER";
    GameContext context;
    /**
     * Best STANDARD score; getHighScore returns emeraldHigh for every other mode. Both start at 0,
     * which is what a first save writes.
     */
    Long diamondHigh = 0L;
    Long emeraldHigh = 0L;
    /**
     * Both flags start true so that, with no scores file, there is no pending submission to retry
     * at startup.
     */
    boolean diamondSubmitted = true;
    boolean emeraldSubmitted = true;
    Counters counters;
    GameController controller;
    
    public HighScores(GameContext context, GameController controller) {
        this.context = context;
        this.controller = controller;
        counters = controller.scoreTracker;
        
        //load local scores
        if(!load())
            save();
        
        context.setHighScores(this);
        
        // Retries a submission that failed on an earlier run; the flag stays false if the service
        // declines again, so it is retried next start.
        if(!diamondSubmitted) {
            diamondSubmitted = context.getGameServices().submitScore(diamondHigh, GameMode.ModeKind.STANDARD);
        }
        
        if(!emeraldSubmitted) {
            emeraldSubmitted = context.getGameServices().submitScore(emeraldHigh, GameMode.ModeKind.EMERALD);
        }
        
        // Remote scores are merged later. applyRemoteScore keeps the higher of local and remote,
        // so the order of these two calls does not matter.
        context.getGameServices().runDelayed(new Runnable() {
            public void run() {
                applyRemoteScore(GameMode.ModeKind.STANDARD);
            }
        }, GameMode.ModeKind.STANDARD);
        
        context.getGameServices().runDelayed(new Runnable() {
            public void run() {
                applyRemoteScore(GameMode.ModeKind.EMERALD);
            }
        }, GameMode.ModeKind.EMERALD);
    }
    
    private void save() {
        a file = Gdx.files.c("scores.json");
        
        try {
            com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
            json.a(new StringWriter());
            json.a();
            json.a("diamondHighScore", diamondHigh);
            json.a("diamondScoreSubmitted", diamondSubmitted);
            json.a("emeraldHighScore", emeraldHigh);
            json.a("emeraldScoreSubmitted", emeraldSubmitted);
            // version is written, but load never reads it.
            json.a("version", 1);
            json.b();
            
            Writer writer = file.c("UTF-8");
            String content = json.a_3.a.toString();
            
            Adler32 alder = new Adler32();
            // Salt first, then content, the same order load uses.
            alder.update(checksumSalt.getBytes());
            alder.update(content.getBytes());
            
            // File layout is the decimal checksum followed directly by the content. load splits
            // them at the first non-digit, so the content must never start with a digit.
            writer.write(""+alder.getValue());
            writer.write(content);
            writer.close();
            
        } catch(Exception ex) {
            // Failures are only printed; nothing is rethrown and the in-memory values stay as they
            // are.
            ex.printStackTrace();
        }
    }
    
    private boolean load() {
        a file = Gdx.files.c("scores.json");
        
        // If this check fails, load returns false with the fields untouched, so the constructor
        // writes them out.
        if(!file.d())
            return false;
        
        try {
            com.badlogic.gdx.utils.JsonReader reader = new com.badlogic.gdx.utils.JsonReader();
            String content = file.m();
            String checkString = "";
            
            // Leading digits form the checksum. If there are none, checkString stays empty and the
            // Long constructor throws, which sends control to the catch below.
            for(int i = 0;i < content.length();i++) {
                char ch = content.charAt(i);
                
                // For example, 3054 followed by text starting with a letter gives checkString 3054
                // and content from that letter on. A file made only of digits never breaks, so
                // content stays the whole text.
                if(ch > '9' || ch < '0') {
                    content = content.substring(i);
                    break;
                }
                
                checkString += ch;
            }
            
            // A value too large for a long also throws here and is handled by the catch.
            Long checksum = new Long(checkString);
            Adler32 alder = new Adler32();
            alder.update(checksumSalt.getBytes());
            alder.update(content.getBytes());
            
            // On a mismatch the stored values are ignored, and the constructor then overwrites the
            // file with the in-memory defaults.
            if(alder.getValue() != checksum) {
                Gdx.app.log("ScoreKeeper", "Checksum mismatch!");
                return false;
            }
            
            l data = reader.a(content);
            
            // Fields are assigned one at a time. If a later read throws, the earlier ones keep
            // their new values and the catch saves that mix.
            diamondHigh = data.a("diamondHighScore").b();
            diamondSubmitted = data.a("diamondScoreSubmitted").d();
            emeraldHigh = data.a("emeraldHighScore").b();
            emeraldSubmitted = data.a("emeraldScoreSubmitted").d();
            return true;
        } catch(Exception ex) {
            ex.printStackTrace();
            // Any read or parse failure rewrites the file from the current fields.
            save();
            return false;
        }
    }
    
    /**
     * Any mode other than STANDARD gets the emerald score.
     */
    public final Long getHighScore(int mode) {
        if(mode == GameMode.ModeKind.STANDARD) {
            return diamondHigh;
        }
        else {
            return emeraldHigh;
        }
    }
    
    /**
     * Only a strict improvement is submitted. The submit result is kept so that a failed
     * submission is retried on the next start. The file is saved even when nothing changed.
     */
    public final void recordScore(Long score) {
        // Modes other than STANDARD and EMERALD change nothing but still save.
        int mode = controller.scoreMode.getId();
        
        if(mode == GameMode.ModeKind.STANDARD && score > diamondHigh) {
            diamondSubmitted = context.getGameServices().submitScore(score, mode);
            diamondHigh = score;
        }
        else if(mode == GameMode.ModeKind.EMERALD && score > emeraldHigh) {
            emeraldSubmitted = context.getGameServices().submitScore(score, mode);
            emeraldHigh = score;
        }
        
        save();
    }
    
    /**
     * A remote score can only raise the local best. When it does, it is marked submitted because
     * the service already holds it. The HUD refresh and save run either way.
     */
    protected final void applyRemoteScore(int mode) {
        // Called through runDelayed from the constructor, once per mode.
        Long remote = context.getGameServices().getScore(mode);
        
        if(mode == GameMode.ModeKind.STANDARD) {
            if(remote > diamondHigh) {
                diamondHigh = remote;
                diamondSubmitted = true;
            }
        }
        else {
            if(remote > emeraldHigh) {
                emeraldHigh = remote;
                emeraldSubmitted = true;
            }
        }
        
        // Runs after the fields change, so the HUD shows the merged value.
        controller.ui.updateHighscore();
        save();
    }
}
