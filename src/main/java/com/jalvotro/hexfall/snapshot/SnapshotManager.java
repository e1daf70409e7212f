/*
 * Keeps a current and a one-step backup BoardSnapshot and persists them together as one
 * checksummed JSON text. takeSnapshot moves the old current into backup, copies the live board
 * into a new current, then calls save. load reads the text back, verifies the checksum and
 * rebuilds both snapshots along with the undosLeft value, seed and variant, while restore writes
 * current back into the counters and grid. The constructor may migrate a legacy save and call
 * save, which is why board, gameState and boardConfig are assigned first. A listener, if set,
 * hears onSnapshot when a backup exists and onRestore when the save is deleted.
 */
package com.jalvotro.hexfall.snapshot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.l;
import com.jalvotro.hexfall.game.Board;
import com.jalvotro.hexfall.game.Counters;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.game.GameController;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.game.GameHud;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.Gem;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.save.SaveGame;
import com.jalvotro.hexfall.ui.NumberFormatter;

import java.io.StringWriter;
import java.io.Writer;
import java.util.zip.Adler32;

public final class SnapshotManager
{
  /**
   * Fed into the checksum before the JSON text; load and save must feed it in the same order, or
   * every file fails the check.
   */
  private static String checksumKey = "Hereslookingatyoukid";
  
  String loadPath;
  String savePath;
  
  Board board;
  GameContext context;
  Counters gameState;
  GameController boardConfig;
  
  public BoardSnapshot current;
  public BoardSnapshot backup;
  /**
   * Mode id; save writes STANDARD as "diamond" and any other value as "emerald", and load maps
   * those two strings back.
   */
  public int variant;
  public SnapshotListener listener;
  
  public SnapshotManager(GameContext context, Board board, Counters gameState, GameController boardConfig, String loadFile, String saveFile)
  {
    this.board = null;
    this.context = context;
    this.boardConfig = boardConfig;
    this.board = board;
    this.gameState = gameState;
    this.loadPath = loadFile;
    this.savePath = saveFile;
    current = null;
    backup = null;
    listener = null;
    
    // migrate a save from the old format if no new save exists
    com.badlogic.gdx.c.a legacyFile = Gdx.files.c("game.dat");
    // When this check on the new save path succeeds, migration is skipped and the constructor
    // returns with both snapshots null.
    if(Gdx.files.c(loadPath).d())
    {
      try
      {
        legacyFile.o();
      }
      catch(Exception ex) {}
      return;
    }
    
    if(!legacyFile.d())
    {
      Gdx.app.error("GameSnapshot", "No migration required.");
      return;
    }
    
    SaveGame legacySave = new SaveGame(this.board, this.gameState, "game.dat", "game.dat");
    if(legacySave.load())
    {
      // Migrated snapshots are always given the STANDARD variant.
      variant = GameMode.ModeKind.STANDARD;
      if(legacySave.current != null)
      {
        current = new BoardSnapshot();
        current.loadFromLegacy(legacySave.current);
      }
      if(legacySave.backup != null)
      {
        backup = new BoardSnapshot();
        backup.loadFromLegacy(legacySave.backup);
      }
      // Writes the converted snapshots to savePath at once, which needs boardConfig and board
      // already set because save reads their undo count and seed.
      save();
      this.context.getTracker().onEvent("Game", "MigrationV1Successful");
      Gdx.app.error("GameSnapshot", "Migration successful.");
    }
    else
    {
      this.context.getTracker().onEvent("Game", "MigrationV1Failed");
      Gdx.app.error("GameSnapshot", "Migration failed.");
    }
    
    // Reached after both a successful and a failed migration.
    try
    {
      legacyFile.o();
    }
    catch(Exception ex) {}
  }
  
  /**
   * Loads the snapshots from the save file.
   * @return false if the file is missing, fails its checksum or has an unknown variant
   */
  public final boolean load()
  {
    boolean okey = false;
    com.badlogic.gdx.c.a file = Gdx.files.c(loadPath);
    
    // A failed check on the file returns false with current and backup untouched.
    if(!file.d()) return okey;
    
    try
    {
      board.rebuildGemLists();
      JsonReader reader = new JsonReader();
      String data = file.m();
      
      // leading digits hold the checksum
      String sample = "";
      // The file holds the checksum's decimal digits followed directly by the JSON, so
      // "4012345{..." yields sample "4012345" and data from the first non-digit. A file with no
      // leading digits gives an empty sample, which makes new Long throw, and the catch below then
      // takes a fresh snapshot.
      for(int i = 0; i < data.length(); i++)
      {
        char c = data.charAt(i);
        if(c > '9' || c < '0')
        {
          data = data.substring(i);
          break;
        }
        else sample += c;
      }
      
      Long digest = new Long(sample);
      Adler32 checksum = new Adler32();
      checksum.update(checksumKey.getBytes());
      // Only the JSON part is hashed after the key, mirroring save.
      checksum.update(data.getBytes());
      
      if(checksum.getValue() == digest)
      {
        l root = reader.a(data);
        l snapshotJson = root.a("snapshot");
        
        current = new BoardSnapshot();
        current.read(snapshotJson);
        
        // Without a previousSnapshot entry the backup is cleared, so undo is unavailable after
        // loading.
        if(root.b("previousSnapshot"))
        {
          l backupJson = root.a("previousSnapshot");
          backup = new BoardSnapshot();
          backup.read(backupJson);
        }
        else backup = null;
        
        l undos = root.a("undosLeft");
        this.boardConfig.setSpeed(undos.c());
        if(root.b("seed"))
        {
          l seedValue = root.a("seed");
          this.board.setSeed(Long.valueOf(seedValue.b()));
        }
        
        l modeValue = root.a("variant");
        String mode = modeValue.a();
        
        // An unrecognised variant returns false only after the snapshots, undo count and seed have
        // already been replaced.
        if(mode.compareTo("diamond") == 0)
        {
          this.variant = GameMode.ModeKind.STANDARD;
          okey = true;
        }
        else if(mode.compareTo("emerald") == 0)
        {
          this.variant = GameMode.ModeKind.EMERALD;
          okey = true;
        }
        else return false;
        
        // The listener hears onSnapshot only when a backup was loaded.
        if(hasPrevious() && this.listener != null)
        {
          this.listener.onSnapshot();
        }
      }
      else
      {
        // On a mismatch the method returns false and leaves the existing snapshots as they were.
        Gdx.app.log("GameSnapshot", "Checksum mismatch!");
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      
      // silently ignore issues and reset
      takeSnapshot();
      okey = true;
    }
    
    return okey;
  }
  
  /**
   * Saves the snapshots to the filesystem
   */
  public final void save()
  {
    com.badlogic.gdx.c.a file = Gdx.files.c(savePath);
    
    try
    {
      Json json = new Json();
      
      json.a(new StringWriter());
      
      json.a();
      
      json.a("snapshot");
      if(current != null) current.save(json);
      json.b();
      
      // previousSnapshot is present only when a backup exists, and load uses its presence to
      // decide whether to rebuild one.
      if(backup != null)
      {
        json.a("previousSnapshot");
        backup.save(json);
        json.b();
      }
      
      json.a("undosLeft", boardConfig.speed);
      json.a("seed", board.seed);
      
      // get mode string
      String variant;
      if(this.variant == GameMode.ModeKind.STANDARD)
      {
        variant = "diamond";
      }
      else
      {
        variant = "emerald";
      }
      
      json.a("variant", variant);
      json.a("version", 1);
      
      json.b();
      
      Writer writer = file.c("UTF-8");
      String jsonString = json.a_3.a.toString();
      
      // compute checksum
      java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
      checksum.update(checksumKey.getBytes());
      checksum.update(jsonString.getBytes());
      
      // The digits come first with no separator, and load finds the boundary at the first
      // non-digit, so the JSON text must not begin with a digit.
      writer.write("" + checksum.getValue());
      writer.write(jsonString);
      
      writer.close();
    }
    catch(Exception ex)
    {
      // Failures are only printed, and the caller is not told that the file was not written.
      ex.printStackTrace();
    }
  }
  
  /**
   * Serializes board state to current
   */
  public final void takeSnapshot()
  {
    // Only one undo level is kept: the previous backup is discarded and the old current becomes
    // the backup, which is null after the first snapshot.
    backup = current;
    current = new BoardSnapshot();
    current.loadFromState(board, gameState);
    // The variant follows the controller's current score mode, so the save below records it.
    variant = boardConfig.scoreMode.getId();
    save(); // save game current game state
    if(listener != null)
    {
      // There is no onSnapshot while there is no backup yet, as with the first snapshot after
      // deleteSave.
      if(hasPrevious()) listener.onSnapshot();
    }
  }
  
  public final void deleteSave()
  {
    current = null;
    backup = null;
    
    // The listener is told before the file step, whether or not that step fails.
    if(listener != null) listener.onRestore();
    
    com.badlogic.gdx.c.a file = Gdx.files.c(savePath);
    try
    {
      file.o();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Rebuilds the counters and the board from the current snapshot; the save is deleted if this fails.
   * @return false if there is no current snapshot
   */
  public final boolean restore()
  {
    // There is nothing to restore when no snapshot has been taken or loaded.
    if(current == null) return false;
    
    try
    {
      BoardSnapshot snapshot = this.current;
      
      Board boardState = this.board;
      
      // load counters
      Counters gameState = this.gameState;
      
      if(gameState != null)
      {
        gameState.score = snapshot.score;
        GameHud hud = gameState.hud;
        hud.score = snapshot.score;
        hud.bigCounter.setText(NumberFormatter.format(snapshot.score.toString()));
        hud.updateHighscore();
        gameState.setScore(snapshot.numberOfMoves.intValue());
        gameState.setMultiplier(snapshot.multiplier.intValue());
        gameState.stars = snapshot.numberOfStars;
        gameState.diamonds = snapshot.numberOfDiamonds;
        gameState.blocksDestroyed = snapshot.numberOfBlocks;
        gameState.bombs = snapshot.numberOfBombs;
        gameState.emeralds = snapshot.numberOfEmeralds;
        gameState.combos = snapshot.numberOfCombos;
      }
      
      // load board
      com.jalvotro.hexfall.grid.Board grid = boardState.grid;
      
      for(int c = 0; c < grid.columns; c++)
      {
        for(int r = 0; r < grid.rows; r++)
        {
          GridCell cell = grid.cellAt(c, r);
          // Same column-major index as loadFromState, so each cell gets back the tile recorded
          // from it.
          int index = r + (grid.rows * c);
          TileSnapshot tile = snapshot.tiles[index];
          // Every cell must hold a gem; a null one throws on the next calls and ends in
          // deleteSave.
          GemTile gem = cell.getTile();
          Gem color = new Gem(tile.colour);
          gem.setKind(tile.type);
          gem.setColor(color);
          gem.state.setKind(tile.type);
          gem.setSelected(tile.upgraded);
          // Bomb pulsing and multiplier level are only applied to plain gems; other kinds keep
          // their existing values.
          if(tile.type == GemTile.TileKind.PLAIN)
          {
            gem.setPulsing(tile.bomb);
            gem.setMultiplier(tile.level);
          }
          gem.setBonusActive(tile.rainbow);
          gem.state.applyTo(gem);
          cell.getTile().refreshTextures();
        }
      }
      
      // After all tiles are rewritten, the board's tracking is cleared and every cell is
      // registered again so that it reflects the restored kinds.
      boardState.clearState();
      for(int c = 0; c < boardState.grid.columns; c++)
      {
        for(int r = 0; r < boardState.grid.rows; r++)
        {
          GridCell cell = boardState.grid.cellAt(c, r);
          boardState.registerTile(cell);
        }
      }
      
      boardState.setMoves((long)snapshot.numberOfMoves.intValue());
    }
    catch(Exception ex)
    {
      // A failure partway leaves the board partly rewritten and drops both snapshots and the save
      // file, and the method still returns true.
      deleteSave();
    }
    return true;
  }
  
  /**
   * Returns true if a previous snapshot is available
   */
  public final boolean hasPrevious()
  {
    return backup != null;
  }
}
