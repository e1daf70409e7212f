package com.jalvotro.hexfall.menu;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Provides an interface to all menu item-similar objects.
 */
public abstract class MenuItem extends Group {
   /**
    * Tells the object to perform the slide-in visual effect.
    * @param delay for animation
    */
   public abstract boolean slideIn(float delay);
   /**
    * Tells the object to perform the slide-out visual effect.
    * @param delay for animation
    */
   public abstract boolean slideOut(float delay);
   /**
    * Retrieves the x position the item slides in to.
    * @return target position of the slide-in action
    */
   public abstract float getSlideDistance();
   /**
    * Sets the callback method called after selecting the {@code MenuItem}.
    * @param action to perform
    */
   public abstract void setAction(Runnable action);
   /**
    * Sets the separate player-facing text information within the menu item.
    * @param label name of action
    */
   public abstract boolean setLabel(String label);
}
