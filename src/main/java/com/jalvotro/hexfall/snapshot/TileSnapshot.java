package com.jalvotro.hexfall.snapshot;

import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.Gem;

import java.io.Serializable;

public final class TileSnapshot implements Serializable
{
  /**
   * Defines the serialization grouping type, not the ID or logic affinity.
   * @see com.jalvotro.hexfall.gem.GemTile.TileKind
   */
  public int type;
  /**
   * Colour of the gem
   * {@link com.jalvotro.hexfall.grid.Gem.GemKind}
   */
  public Gem.GemKind colour;
  /**
   * Selection state for upgrade
   */
  public boolean upgraded;
  /**
   * Used to persist pulsing state on bomb pieces
   */
  public boolean bomb;
  /**
   * Multiplier level of the gem, a single digit.
   */
  public int level;
  /**
   * Marks an emerald piece written as "R".
   */
  public boolean rainbow;
  
  /**
   * Three characters: a kind letter, the colour ordinal and the level, so a plain bomb of colour 2
   * at level 1 gives "B21". Bomb takes precedence over upgraded.
   */
  @Override
  public final String toString()
  {
    String first = "";
    if(this.type == GemTile.TileKind.PLAIN)
    {
      first = this.bomb ? "B" : this.upgraded ? "U" : "P";
    }
    else if(this.type == GemTile.TileKind.STAR)
    {
      first = "S";
    }
    else if(this.type == GemTile.TileKind.DIAMOND)
    {
      first = "D";
    }
    else if(this.type == GemTile.TileKind.EMERALD)
    {
      first = this.rainbow ? "R" : "E";
    }
    // The width stays three only while the colour ordinal and the level are single digits; colour
    // must be set.
    first += this.colour.ordinal();
    first += this.level;
    return first;
  }
}
