/*
 * Defines the emerald mode. Constructing it records EMERALD as the settings variant. getLevel
 * builds a new Level on each call, from a fixed table for indices 1 to 6 and a formula for any
 * other index. The mode reports the emerald gem kind, its own colour and icon, and is not the
 * default.
 */
package com.jalvotro.hexfall.mode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.game.GameContext;

/**
 * Implements a definition of the Emerald game mode.
 */
public final class EmeraldMode implements GameMode {
   /** Context reference. */
   private GameContext context;

   /**
    * Creates an instance of the emerald mode.
    * @param context common services
    */
   public EmeraldMode(GameContext context) {
      this.context = context;
      // Creating the mode has a side effect: it switches the stored settings variant to EMERALD.
      context.getSettings().setVariant(ModeKind.EMERALD);
   }

   /** {@inheritDoc} */
   @Override
   public int getId() {
      return ModeKind.EMERALD;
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
         case 2: level.tiles = 8; level.groups = 1; level.chance = 0.03f; break;
         case 3: level.tiles = 8; level.groups = 1; level.chance = 0.06f; break;
         case 4: level.tiles = 7; level.groups = 1; level.chance = 0.09f; break;
         case 5: level.tiles = 7; level.groups = 2; level.chance = 0.12f; break;
         case 6: level.tiles = 7; level.groups = 2; level.chance = 0.15f; break;
         // Index 7 and up, and index 0 or below, land here. The chance grows 0.03 per index with
         // no cap: index 7 gives 0.18, index 11 gives 0.30, and index 0 gives -0.03.
         default: {
            level.tiles = 6;
            level.groups = 2;
            // Groups rise to 3 only past index 10, so indices 7 to 10 keep 2 groups.
            if(index > 10)
               level.groups = 3;
            level.chance = (index - 1) * 0.03f;
            break;
         }
      }

      return level;
   }

   /** {@inheritDoc} */
   @Override
   public Color getColor() {
      return Color.valueOf("#4dd35fff");
   }

   /** {@inheritDoc} */
   @Override
   public TextureRegion getIcon() {
      return context.getSprites().atlas.a("menu_button_emerald-01");
   }

   /** {@inheritDoc} */
   @Override
   public int getTypeId() {
      return GemTile.TileKind.EMERALD;
   }

   /** {@inheritDoc} */
   @Override
   public boolean isDefault() {
      return false;
   }
}
