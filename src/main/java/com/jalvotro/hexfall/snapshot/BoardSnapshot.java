/*
 * Holds one undo point: nine score and gem counters plus a fixed array of 72 tile records. A
 * snapshot is filled from the live board and counters by loadFromState, or from an old-format save
 * by loadFromLegacy. It is written out by save and read back by read, which share a text encoding
 * of three characters per tile. Every load reuses the same TileSnapshot objects, so a load only
 * overwrites the fields it sets.
 */
package com.jalvotro.hexfall.snapshot;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.l;
import com.jalvotro.hexfall.game.Board;
import com.jalvotro.hexfall.game.Counters;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.Gem;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.save.Cell;
import com.jalvotro.hexfall.save.SaveData;

/**
 * Snapshot of board state for undo feature
 */
public final class BoardSnapshot
{
  /**
   * Fixed tile capacity; loadFromState and restore index tiles as r + rows*c, so the grid's rows
   * times columns must not exceed 72 or the index runs past the array.
   */
  private static int tileCount = 72;
  /**
   * Used only by loadFromLegacy to turn a two-part key into a flat tile index.
   */
  private static int columns = 8;
  
  TileSnapshot tiles[];
  Long score;
  Integer numberOfMoves;
  Integer multiplier;
  int numberOfStars;
  int numberOfDiamonds;
  int numberOfEmeralds;
  int numberOfBlocks;
  int numberOfBombs;
  int numberOfCombos;
  
  /**
   * Creates a Snapshot, pre-allocating memory for tiles.
   */
  public BoardSnapshot()
  {
    // All 72 tile objects exist from construction, so the load methods change them in place rather
    // than allocating new ones.
    tiles = new TileSnapshot[tileCount];
    for(int i = 0; i < tileCount; i++)
    {
      tiles[i] = new TileSnapshot();
    }
    score = 0L;
    numberOfMoves = 0;
    // The multiplier starts at 1 while every other counter starts at 0.
    multiplier = 1;
    numberOfStars = 0;
    numberOfDiamonds = 0;
    numberOfEmeralds = 0;
    numberOfBlocks = 0;
    numberOfBombs = 0;
    numberOfCombos = 0;
  }
  
  /**
   * Emits the nine counters by name, then a "tiles" value made by joining each tile's toString;
   * read expects exactly this layout of three characters per tile.
   */
  public final void save(Json json)
  {
    json.a("score", score);
    json.a("numberOfMoves", numberOfMoves);
    json.a("multiplier", multiplier);
    json.a("numberOfStars", numberOfStars);
    json.a("numberOfDiamonds", numberOfDiamonds);
    json.a("numberOfBlocks", numberOfBlocks);
    json.a("numberOfBombs", numberOfBombs);
    json.a("numberOfEmeralds", numberOfEmeralds);
    json.a("numberOfCombos", numberOfCombos);
    String rawTiles = "";
    for(int i = 0; i < tileCount; i++)
    {
      // Each tile adds its type letter, colour ordinal and level, so a plain bomb of ordinal 2 at
      // level 1 gives "B21"; both numbers must stay single digits for the steps of three in read
      // to line up.
      rawTiles += tiles[i].toString();
    }
    json.a("tiles", rawTiles);
  }
  
  /**
   * Loads the snapshot from a board position.
   */
  public final void loadFromState(Board boardState, Counters gameState)
  {
    
    // A null gameState leaves the counters at their current values, and only the tiles are copied.
    if(gameState != null)
    {
      score = gameState.hud.score;
      numberOfMoves = gameState.moves;
      multiplier = gameState.multiplier;
      numberOfStars = gameState.stars;
      numberOfDiamonds = gameState.diamonds;
      numberOfEmeralds = gameState.emeralds;
      numberOfBlocks = gameState.blocksDestroyed;
      numberOfBombs = gameState.bombs;
      numberOfCombos = gameState.combos;
    }
    
    com.jalvotro.hexfall.grid.Board board = boardState.grid;
    
    for(int c = 0; c < board.columns; c++)
    {
      for(int r = 0; r < board.rows; r++)
      {
        GridCell cell = board.cellAt(c, r);
        // Column-major order: with 9 rows, cell c=2, r=3 lands at 3 + 9*2 = 21, and restore uses
        // the same formula to map back.
        int index = r + (board.rows * c);
        TileSnapshot tile = tiles[index];
        GemTile gem = cell.getTile();
        
        // A cell with no gem leaves its tile record unchanged.
        if(gem != null)
        {
          tile.type = gem.kind;
          tile.colour = gem.jewel.kind;
          tile.upgraded = gem.selected;
          tile.bomb = gem.pulsing;
          tile.level = gem.countLabel;
          tile.rainbow = gem.bonusActive;
        }
        
      }
    }
  }
  
  /**
   * Converts a snapshot from the old save format.
   */
  public final void loadFromLegacy(SaveData legacySnapshot)
  {
    score = Long.valueOf(legacySnapshot.score);
    // The legacy format holds only the score and each cell's colour; the move, multiplier and gem
    // counts keep their current values.
    numberOfEmeralds = 0;
    
    // The index is key.d * 8 + key.e, so d = 2, e = 3 gives tile 19; level is not set here and
    // keeps whatever the tile held.
    for(com.badlogic.gdx.math.i key : legacySnapshot.cells.keySet())
    {
      Cell cell = legacySnapshot.cells.get(key);
      TileSnapshot tile = tiles[(int)key.d * columns + (int)key.e];
      
      // cell.color indexes the values() array, and an index outside it throws.
      tile.type = GemTile.TileKind.PLAIN;
      tile.colour = Gem.GemKind.values()[cell.color];
      tile.upgraded = false;
      tile.bomb = false;
      tile.rainbow = false;
    }
  }
  
  /**
   * Returns false on the first problem, but counters and tiles decoded before it stay overwritten;
   * it returns true only when all 72 tiles decode.
   */
  public final boolean read(l json)
  {
    String tileData;
    // unpack values into board snapshot, break on corrupt save
    try
    {
      score = json.a("score").b();
      numberOfMoves = json.a("numberOfMoves").c();
      multiplier = json.a("multiplier").c();
      numberOfStars = json.a("numberOfStars").c();
      numberOfDiamonds = json.a("numberOfDiamonds").c();
      numberOfBlocks = json.a("numberOfBlocks").c();
      numberOfBombs = json.a("numberOfBombs").c();
      numberOfEmeralds = json.a("numberOfEmeralds").c();
      numberOfCombos = json.a("numberOfCombos").c();
      
      tileData = json.a("tiles").a();
    }
    catch(NullPointerException npe)
    {
      // Any NullPointerException during the counter reads aborts with false.
      return false;
    }
      
    for(int i = 0; i < tileCount; i++)
    {
      try
      {
        // Tile i occupies characters 3i to 3i+2, so tile 5 is characters 15 to 17; a tiles string
        // shorter than 216 characters throws and is caught below.
        String sub = tileData.substring(i * 3, (i * 3) + 3);
        TileSnapshot snapshot = tiles[i];
        boolean ok = false;
        
        if(sub.length() == 3)
        {
          ok = true;
          // Defaults are reset first so that no flag from the tile's previous contents survives;
          // the letter then changes only what it encodes.
          snapshot.type = GemTile.TileKind.PLAIN;
          snapshot.upgraded = false;
          snapshot.bomb = false;
          snapshot.rainbow = false;
          
          switch(sub.charAt(0))
          {
            case 'B':
              snapshot.bomb = true;
              break;
            case 'D':
              snapshot.type = GemTile.TileKind.DIAMOND;
              break;
            case 'E':
              snapshot.type = GemTile.TileKind.EMERALD;
              break;
            case 'P':
              break;
            // R decodes to an emerald with the rainbow flag, matching how toString writes a
            // rainbow emerald.
            case 'R':
              snapshot.type = GemTile.TileKind.EMERALD;
              snapshot.rainbow = true;
              break;
            case 'S':
              snapshot.type = GemTile.TileKind.STAR;
              break;
            case 'U':
              snapshot.upgraded = true;
              break;
            // An unknown leading letter rejects the whole snapshot.
            default:
              return false;
          }
          
          // Subtracting 48 turns '0'..'9' into 0..9, so "D32" gives colour ordinal 3 and level 2;
          // a colour beyond the enum's size fails.
          int colour = ((int)sub.charAt(1)) - 48;
          
          if(colour >= 0 && colour < Gem.GemKind.values().length)
          {
            snapshot.colour = Gem.GemKind.values()[colour];
            
            int mult = ((int)sub.charAt(2)) - 48;
            if(mult >= 0 && mult <= 9)
            {
              snapshot.level = mult;
            }
            else ok = false;
          }
          else ok = false;
        }
        
        if(!ok) return false;
      } // end of snapshot unpacking
      catch(IndexOutOfBoundsException ioobex)
      {
        return false;
      }
      
    }
    
    return true;
  }
}
