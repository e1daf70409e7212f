package com.jalvotro.hexfall.menu;

import com.jalvotro.hexfall.mode.GameMode;

/**
 * Provides an interface for signalling menu events to a handler.
 */
public interface MenuController {
   /**
    * Returns current game mode for context-dependant menu elements.
    * @return mode description
    */
   GameMode getMode();

   /** Called when the menu has closed. */
   void closeMenu();
   /** Called when the menu has opened. */
   void openMenu();
   /** Opens the Tutorials screen. */
   void openTutorials();
   /** Prepares the shop for display. */
   void openStore();
   /** Starts a new game. */
   void restartGame();
}
