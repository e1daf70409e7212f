package com.jalvotro.hexfall.mode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Provides an interface for a game mode.
 */
public interface GameMode {
   /**
    * Game mode settings for a single level.
    */
   final class Level {
      /**
       * Both shown implementations build a new Level on every getLevel call, so a caller may
       * change these fields without affecting later calls.
       */
      public int tiles;
      public int groups;
      public float chance;
   }
   
   /**
    * Contains type identifiers for distinguishing between modes.
    */
   final class ModeKind {
      /**
       * These values also serve as leaderboard IDs. MenuScreen passes them to showLeaderboard, so
       * renumbering them changes which leaderboard opens. The mode constructors save them as the variant.
       */
      public static final int EMERALD = 1;
      public static final int STANDARD = 2;
   }

   /**
    * A game mode is always identified by a single value of ModeKind.
    * @return current mode identifier
    */
   int getId();

   /**
    * Returns the limit value for the current mode.
    * @param mobile selects the mobile limit
    * @return mode limit value
    */
   int getLimit(boolean mobile);

   /**
    * Retrieves the settings of a difficulty level in a given mode.
    * @param index level
    * @return level information
    */
   Level getLevel(int index);

   /**
    * Returns the main color of the mode.
    * @return mode color
    */
   Color getColor();

   /**
    * Returns the menu button image of the mode.
    * @return mode appearance
    */
   TextureRegion getIcon();

   /**
    * Gem kind associated with the mode.
    * @return mode gem kind
    */
   int getTypeId();

   /**
    * Is this the default mode?
    * @return mode default state
    */
   boolean isDefault();
}
