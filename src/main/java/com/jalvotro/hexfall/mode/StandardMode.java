/*
 * Defines the standard mode, which is the default. Constructing it records STANDARD as the
 * settings variant. getLevel returns a new Level per call: a fixed table for indices 1 to 6, then
 * a formula that adds groups and chance as the index grows. The mode supplies the diamond gem kind
 * and its own colour and icon.
 */
package com.jalvotro.hexfall.mode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.game.GameContext;

/**
 * Implements a definition of the Standard game mode.
 */
public final class StandardMode implements GameMode {
   /** Context reference. */
   private GameContext context;

   /**
    * Creates an instance of the Standard mode.
    * @param context common services
    */
   public StandardMode(GameContext context) {
      this.context = context;
      // Creating the mode has a side effect: it switches the stored settings variant to STANDARD.
      context.getSettings().setVariant(ModeKind.STANDARD);
   }

   /** {@inheritDoc} */
   @Override
   public int getId() {
      return ModeKind.STANDARD;
   }

   /** {@inheritDoc} */
   @Override
   public int getLimit(boolean mobile) {
      return mobile ? 10 : 5;
   }

   /** {@inheritDoc} */
   @Override
   public Level getLevel(int index) {
      Level level = new Level();
      switch(index) {
         case 1: level.tiles = 8; level.groups = 1; level.chance = 0.0f; break;
         case 2: level.tiles = 7; level.groups = 1; level.chance = 0.15f; break;
         case 3: level.tiles = 6; level.groups = 2; level.chance = 0.2f; break;
         case 4: level.tiles = 5; level.groups = 2; level.chance = 0.2f; break;
         case 5: level.tiles = 5; level.groups = 2; level.chance = 0.25f; break;
         case 6: level.tiles = 4; level.groups = 2; level.chance = 0.25f; break;
         // Past index 6, groups gain one for every 5 levels and chance gains 0.02 per level. Index
         // 7 gives 3 groups and 0.32, and index 11 gives current 5, 4 groups and 0.40.
         default: {
            level.tiles = 4;
            level.groups = 3;
            level.chance = 0.3f;
            // Index 0 or below also reaches here with a negative current. Java's division
            // truncates toward zero, so index 0 gives current -6, groups 2 and chance 0.18.
            int current = index - 6;
            level.groups += current / 5;
            level.chance += current * 0.02f;
            break;
         }
      }

      return level;
   }

   /** {@inheritDoc} */
   @Override
   public Color getColor() {
      return Color.valueOf("#3693D5FF");
   }

   /** {@inheritDoc} */
   @Override
   public TextureRegion getIcon() {
      return context.getSprites().atlas.a("menu_button-01");
   }

   /** {@inheritDoc} */
   @Override
   public int getTypeId() {
      return GemTile.TileKind.DIAMOND;
   }

   /** {@inheritDoc} */
   @Override
   public boolean isDefault() {
      return true;
   }
}
