package com.jalvotro.hexfall.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.jalvotro.hexfall.game.GameController;
import com.jalvotro.hexfall.grid.Board;

/**
 * Converts inputs from touch events to game events.
 */
public final class DragInput implements InputProcessor {
   /**
    * Forwards drag events to the parent object for further processing.
    */
   public interface DragListener {
      /**
       * Called when player drag occurs.
       * @param mouse {@code Vector2} mouse position
       */
      void onMove(Vector2 mouse);
      /**
       * Called when the player taps without rotating.
       * @param mouse {@code Vector2} mouse position
       */
      void onPress(Vector2 mouse);
      /**
       * Called whenever a touch is released.
       */
      void onCancel();
      /**
       * Called when a drag motion is detected.
       * @param angle angle of drag motion
       */
      void onRotate(float angle);
   }

   /** Current game. */
   final GameController game;
   /** Event listener. */
   final DragListener listener;
   
   /** The position where the current touch started. */
   private Vector2 downPoint = null;
   /** The latest position of the finger while dragging. */
   private Vector2 dragPoint = null;
   /** The position of the finger when the release event occurred. */
   private Vector2 upPoint = null;
   /** The position of the hovered cell. */
   private Vector2 startPoint = null;
   /** Has the player drag event already been registered? */
   private boolean rotated = false;
   /** Has the player touched an on-board cell? */
   private boolean armed = false;

   /**
    * Creates an instance of {@code DragInput}.
    * @param game current game
    */
   public DragInput(GameController game) {
      this.game = game;
      // The controller acts as its own drag listener, so GameController has to implement
      // DragListener.
      listener = game;
      // All points start non-null. startPoint is later replaced by the hovered cell's position on
      // an armed touch-down.
      startPoint = new Vector2();
      downPoint = new Vector2();
      dragPoint = new Vector2();
      upPoint = new Vector2();
   }

   /**
    * Converts input coordinates to world coordinates.
    * @param x input
    * @param y input
    * @return world vector
    */
   private Vector2 toWorld(float x, float y) {
      Vector2 world = new Vector2(x, y);
      return game.world.stage.b.a(world);
   }

   /** {@inheritDoc} */
   @Override
   public boolean keyTyped(char c) { return false; }

   /** {@inheritDoc} */
   @Override
   public boolean keyDown(int keycode) { return false; }

   /** {@inheritDoc} */
   @Override
   public boolean mouseMoved(int x, int y) { return false; }
   
   /** {@inheritDoc} */
   @Override
   public boolean touchDragged(int x, int y, int pointer) {
      Vector2 newPoint = toWorld(x, y);

      // onMove is sent for every drag, including unarmed drags and drags after a rotation, because
      // it comes before the guard.
      listener.onMove(newPoint);
      
      // At most one rotation per touch. After it fires, drags are ignored until touchDown clears
      // the flag, and touches that began off the board never rotate.
      if(!armed || rotated)
         return false;

      dragPoint.a(newPoint);
      float angle = !armed ? 0.0f : new Vector2(downPoint)
            .b(startPoint)
            .c(new Vector2(dragPoint).b(startPoint));
      // A rotation fires only when the angle goes past 30 in either direction. Within that band
      // the touch can still end as a press.
      if(angle > 30 || angle < -30) {
         listener.onRotate(angle);
         rotated = true;
         return true;
      }

      return false;
   }

   /** {@inheritDoc} */
   @Override
   public boolean touchDown(int x, int y, int pointer, int button) {
      Vector2 newPoint = toWorld(x, y);
      downPoint.a(newPoint);

      // Per-touch state is reset here. If no cell is hovered, startPoint keeps its previous value
      // but stays unused because armed is false.
      rotated = false;
      armed = game.hoveredCell != null;
      if(armed)
         startPoint = game.hoveredCell.getPosition();
      
      return false;
   }

   /** {@inheritDoc} */
   @Override
   public boolean keyUp(int keycode) { return false; }

   /** {@inheritDoc} */
   @Override
   public boolean touchUp(int x, int y, int pointer, int button) {
      // onCancel always runs first on release, before the press check and whatever the touch
      // turned out to be.
      listener.onCancel();
      Vector2 newPoint = toWorld(x, y);
      upPoint.a(newPoint);
      
      // Squared distances are compared so no square root is needed. With a hexWidth of 40 the
      // limit is 1600, so a 30,30 offset (1800) is not a press even though each axis is under 40.
      double downDiff = Math.pow(downPoint.x - upPoint.x, 2) + Math.pow(downPoint.y - upPoint.y, 2);
      double hex = Math.pow(Board.hexWidth, 2); 
      boolean isPress = downDiff <= hex;
      
      // A press is reported even for unarmed touches, but never after a rotation in the same
      // touch.
      if(!rotated && isPress)
         listener.onPress(upPoint);
      
      return false;
   }

   /** {@inheritDoc} */
   @Override
   public boolean scrolled(int amount) { return false; }
}
