package com.jalvotro.hexfall.input;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalvotro.hexfall.menu.MenuScreen;

/**
 * {@code InputProcessor} implementation for the pause menu.
 */
public final class BackKeyInput implements InputProcessor {
   private MenuScreen screen;
   
   /**
    * Reused on every release so touchUp allocates no vectors.
    */
   private Vector2 screenPoint;
   private Vector2 worldPoint;

   /**
    * Creates a new instance of pause menu input processor.
    * @param screen menu instance
    */
   public BackKeyInput(MenuScreen screen) {
      this.screen = screen;
      screenPoint = new Vector2();
      worldPoint = new Vector2();
   }

   /** {@inheritDoc} */
   @Override
   public boolean keyTyped(char character) {
      return false;
   }

   /**
    * Closes the menu when the back key is pressed.
    * @see com.badlogic.gdx.InputProcessor#keyDown(int)
    */
   @Override
   public boolean keyDown(int keycode) {
      // refresh does nothing when the menu is closed. Returning false lets the key reach later
      // processors.
      if(keycode == Input.Keys.BACK)
         screen.refresh();
      return false;
   }

   /** {@inheritDoc} */
   @Override
   public boolean keyUp(int keycode) { return false; }

   /** {@inheritDoc} */
   @Override
   public boolean touchDown(int screenX, int screenY, int pointer, int button) {
      return false;
   }

   /**
    * Checks whether the clicked area is inside the menu boundaries and shuts off the menu otherwise.
    * @see com.badlogic.gdx.InputProcessor#touchUp(int, int, int, int)
    */
   @Override
   public boolean touchUp(int screenX, int screenY, int pointer, int button) {
      screenPoint.a(screenX, screenY);
      // The touch goes through the menu stage first so it uses the same coordinates as the actor
      // bounds.
      worldPoint.a(screen.stage.a(screenPoint));
      
      boolean inMenu = false;
      for(Actor actor : screen.menuItems) {
         // Each test includes the first bound and excludes the second, so a point on a shared edge
         // belongs to only one actor.
         if(worldPoint.x >= actor.f_2 && worldPoint.x < actor.f() &&
            worldPoint.y >= actor.g_3 && worldPoint.y < actor.e()) {
            inMenu = true;
            break;
         }
      }
      
      Actor backdrop = screen.backdrop;
      boolean inBackdrop = worldPoint.x >= backdrop.f_2 && worldPoint.x < backdrop.f() &&
         worldPoint.y >= backdrop.g_3 && worldPoint.y < backdrop.e();

      // MenuScreen puts this processor ahead of the stage in its InputMultiplexer. Returning true
      // here closes the menu and keeps the stage from also handling the tap, while taps on items
      // or the logo return false and reach the stage.
      if (!inMenu && !inBackdrop) {
         screen.refresh();
         return true;
      }
      return false;
   }

   /** {@inheritDoc} */
   @Override
   public boolean touchDragged(int screenX, int screenY, int pointer) {
      return false;
   }

   /** {@inheritDoc} */
   @Override
   public boolean mouseMoved(int screenX, int screenY) {
      return false;
   }

   /** {@inheritDoc} */
   @Override
   public boolean scrolled(int amount) {
      return false;
   }
}
