package com.jalvotro.hexfall.menu;

/**
 * A callback method for a simple toggle event.
 */
public interface ToggleCallback {
   /**
    * Called upon activation action for the given row.
    */
   void onEnabled();
   /**
    * Called upon deactivation action for the given row.
    */
   void onDisabled();
}
