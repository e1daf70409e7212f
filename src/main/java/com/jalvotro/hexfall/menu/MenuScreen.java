/*
 * Builds the in-game menu and animates it in and out. The constructor fills a stage with a
 * background panel, an ordered list of menu items and a logo button. toggle animates every item,
 * the logo and the panel as one ActionSequence. Every ImageMenuItem action calls refresh, and some
 * first set returnMode. When the sequence ends, onSequenceFinished flips opened; on close it tells
 * the controller, opens the leaderboard or achievements screen that returnMode names, and resets
 * returnMode to HOME. Input goes first to BackKeyInput and then to the stage, and the animating
 * flag drops toggle calls while a sequence is running.
 */
package com.jalvotro.hexfall.menu;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.jalvotro.hexfall.animation.ActionSequence;
import com.jalvotro.hexfall.animation.CompletionListener;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.input.BackKeyInput;
import com.jalvotro.hexfall.services.GameServices;
import com.jalvotro.hexfall.settings.GameSettings;
import com.jalvotro.hexfall.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu container class responsible for sequencing individual menu items.
 */
public final class MenuScreen implements CompletionListener {
   /**
    * What to show once the menu has closed.
    */
   static final class ReturnTarget {
      /**
       * These are the values of returnMode. onSequenceFinished checks only LEADERBOARD and
       * ACHIEVEMENTS, so HOME means no extra screen opens after the menu closes.
       */
      public final static int HOME = 1;
      public final static int ACHIEVEMENTS = 2;
      public final static int LEADERBOARD = 3;
   }

   /** Is the menu open? */
   public boolean opened = false;
   /** Is a toggle animation running? */
   private boolean animating = false;

   /** Aspect ratio of the logo button image. */
   public float aspectRatio;
   /** Panel behind the menu items. */
   private com.badlogic.gdx.e.a.b.d table;
   /** Logo button. */
   public Button backdrop;
   
   /** Current menu models. */
   public List<MenuItem> menuItems;
   /** Rendering resources. */
   public Sprites assets;
   /** Current screen destination after item selection. */
   int returnMode;

   /** Player settings. */
   private final GameSettings settings;
   /** Game context. */
   GameContext game;
   /** Menu stage. */
   public Stage stage;   
   /** Viewport of the menu stage. */
   public ScreenViewport tweenManager;
   /**
    * Calls refresh when the back key is pressed or when a touch is released outside every menu
    * item and the logo button.
    */
   private BackKeyInput menuInput;

   /** Menu state change event listener. */
   private MenuController listener;
   /**
    * Handles the rate and social-connect items, and the leaderboard and achievements screens
    * opened after a close.
    */
   GameServices social;

   /** Menu input followed by the stage. */
   public InputMultiplexer multiplexer;

   /**
    * Creates an instance of menu, populating it with menu-related UI elements.
    * @param controller for state-related callback actions
    * @param game common services
    */
   public MenuScreen(final MenuController controller, GameContext game) {
      this.game = game;
      this.settings = game.getSettings();
      this.assets = game.getSprites();
      this.listener = controller;
      this.social = game.getGameServices();
      // The viewport held in tweenManager is the viewport the menu stage is built on.
      tweenManager = new ScreenViewport();
      stage = new Stage(tweenManager);
      // The processor only stores this reference here. Its touchUp later reads stage, menuItems
      // and backdrop, so those fields must be set before it receives a touch.
      menuInput = new BackKeyInput(this);

      table = new com.badlogic.gdx.e.a.b.d();
      table.a(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(assets.getMenuBackground()));
      table.h(0);
      stage.a(table);
      table.q = true;
      // Order matters because the multiplexer stops at the first processor that returns true.
      // BackKeyInput's keyDown always returns false, so key events still reach the stage. Its
      // touchUp returns true only for a release outside the items and the logo, so that touch
      // stops there.
      multiplexer = new InputMultiplexer(menuInput, stage);
      // The item actions below call refresh through this captured reference.
      final MenuScreen screen = this;
      final SoundManager soundManager = game.getSoundManager();
      
      menuItems = new ArrayList<MenuItem>();
      // The back item has to stay at index 0. toggle casts menuItems.get(0) to MenuItem2 and
      // gives index 0 special treatment when closing.
      ImageMenuItem back = new ImageMenuItem(assets.getMenuBack(), game, false);
      // The back item only closes the menu. refresh does nothing when the menu is already closed.
      back.setAction(new Runnable() {
         @Override
         public void run() {
            screen.refresh();
         }
      });
      
      menuItems.add(back);
      
      ImageMenuItem newGame = new ImageMenuItem(assets.atlas.a("new_game-01"), game, true);
      newGame.setAction(new Runnable() {
         @Override
         public void run() {
            // refresh only starts the close animation, so restartGame runs at once and does not
            // wait for the sequence to finish.
            screen.refresh();
            controller.restartGame();
            game.getTracker().onEvent("Menu", "Restart");
         }
      });
      newGame.setLabel("New game");
      menuItems.add(newGame);
      
      ImageMenuItem leaderboard = new ImageMenuItem(assets.atlas.a("leaderboards-01"), game, true);
      leaderboard.setAction(new Runnable() {
         @Override
         public void run() {
            // returnMode is set before refresh. onSequenceFinished then shows the leaderboard once
            // the close animation ends.
            returnMode = ReturnTarget.LEADERBOARD;
            screen.refresh();
            soundManager.playEffect(SoundManager.MENU_BUTTON_CLICK);
            game.getTracker().onEvent("Menu", "Leaderboard");
         }
      });
      leaderboard.setLabel("Leaderboard");
      menuItems.add(leaderboard);

      ImageMenuItem achievements = new ImageMenuItem(assets.atlas.a("achievements-01"), game, true);
      achievements.setAction(new Runnable() {
         @Override
         public void run() {
            // The same deferred pattern as the leaderboard item, but it targets the achievements
            // screen.
            returnMode = ReturnTarget.ACHIEVEMENTS;
            screen.refresh();
            soundManager.playEffect(SoundManager.MENU_BUTTON_CLICK);
            game.getTracker().onEvent("Menu", "Achievements");
         }
      });
      achievements.setLabel("Achievements");
      menuItems.add(achievements);

      // Each row starts from the current settings flag, and its ToggleCallback writes the new
      // value straight to GameSettings. The panel gets no setAction call, so it has no close
      // action of its own.
      SettingsPanel settingsPanel = new SettingsPanel(game);
      settingsPanel.addRow(assets.atlas.a("music-enabled-01"),
             assets.atlas.a("music-disabled-01"), settings.musicEnabled, new ToggleCallback(){

         @Override
         public void onEnabled() {
            settings.setMusicEnabled(true);
         }

         @Override
         public void onDisabled() {
            settings.setMusicEnabled(false);
         }
      });
      settingsPanel.addRow(assets.atlas.a("sound-enabled-01"),
            assets.atlas.a("sound-disabled-01"), settings.soundEnabled, new ToggleCallback() {

         @Override
         public void onEnabled() {
            settings.setSoundEnabled(true);
         }

         @Override
         public void onDisabled() {
            settings.setSoundEnabled(false);
         }
      });
      settingsPanel.addRow(assets.atlas.a("colorblind-enabled-01"),
            assets.atlas.a("colorblind-disabled-01"), settings.colorblindEnabled, new ToggleCallback() {

         @Override
         public void onEnabled() {
            settings.setColorblindEnabled(true);
         }

         @Override
         public void onDisabled() {
            settings.setColorblindEnabled(false);
         }
      });
      settingsPanel.setLabel("Settings");
      menuItems.add(settingsPanel);
      
      ImageMenuItem tutorials = new ImageMenuItem(assets.getHelp(), game, true);
      tutorials.setAction(new Runnable() {
         @Override
         public void run() {
            screen.refresh();
            controller.openTutorials();
            soundManager.playEffect(SoundManager.MENU_BUTTON_CLICK);
            game.getTracker().onEvent("Menu", "Tutorials");
         }
      });
      tutorials.setLabel("Tutorials");
      menuItems.add(tutorials);

      ImageMenuItem shop = new ImageMenuItem(assets.atlas.a("shop-01"), game, true);
      shop.setAction(new Runnable() {
         @Override
         public void run() {
            screen.refresh();
            controller.openStore();
            soundManager.playEffect(SoundManager.MENU_BUTTON_CLICK);
         }
      });
      shop.setLabel("Store");
      menuItems.add(shop);

      ImageMenuItem rate = new ImageMenuItem(assets.atlas.a("rate-01"), game, true);
      rate.setAction(new Runnable() {
         @Override
         public void run() {
            screen.refresh();
            social.rateApp();
            soundManager.playEffect(SoundManager.MENU_BUTTON_CLICK);
            game.getTracker().onEvent("Menu", "Rate");
         }
      });
      rate.setLabel("Rate us");
      menuItems.add(rate);
      
      ImageMenuItem facebook = new ImageMenuItem(assets.atlas.a("fcb-01"), game, true);
      facebook.setAction(new Runnable() {
         @Override
         public void run() {
            screen.refresh();
            social.connectFacebook();
            soundManager.playEffect(SoundManager.MENU_BUTTON_CLICK);
            game.getTracker().onEvent("Menu", "Facebook");
         }
      });
      facebook.setLabel("Connect with us");
      menuItems.add(facebook);
      
      // The loop runs in reverse list order, so the back item at index 0 is handed to the stage
      // last.
      for(int i = menuItems.size() - 1; i >= 0; --i)
         stage.a(menuItems.get(i));

      // HOME is the resting value. onSequenceFinished returns to it after every close.
      returnMode = ReturnTarget.HOME;
      
      TextureRegion region = assets.getUrbex();
      final Color upColor = Color.c;
      final Color downColor = Color.d;
      
      // Both sprites share one region and differ only in tint. The up drawable also serves as the
      // checked drawable in the ButtonStyle.
      Sprite up = new Sprite(region);
      up.setColor(upColor);
      
      SpriteDrawable upDrawable = new SpriteDrawable(up);
      Sprite down = new Sprite(region);
      down.setColor(downColor);
      SpriteDrawable downDrawable = new SpriteDrawable(down);

      Button.ButtonStyle drawable = new Button.ButtonStyle(upDrawable, downDrawable, upDrawable);
      backdrop = new Button(drawable);
      backdrop.setColor(Color.c);
      stage.a(backdrop);
      // The float cast keeps this from being an integer division.
      aspectRatio = region.E / (float)region.D;
      backdrop.a(false);
      backdrop.a(new ClickListener() {
         @Override
         public final void clicked(InputEvent event, float x, float y) {
            // The super call keeps ClickListener's own click handling before the sign-in and
            // tracker event run.
            super.clicked(event, x, y);
            
            game.getGameServices().signIn();
            game.getTracker().onEvent("Menu", "Brightpeak");
         }
       });
      backdrop.h(0);
   }
   
   /** Move the menu in or out depending on its current state. */
   public void toggle() {
      // The back item's frame is rebuilt on every call, before the animating check, so it follows
      // the current mode even when the toggle itself is dropped. Any mode other than STANDARD gets
      // the emerald back image.
      ImageMenuItem backItem = (ImageMenuItem)menuItems.get(0);
      boolean standardMode = listener.getMode().getId() == GameMode.ModeKind.STANDARD;
      backItem.buildFrame(standardMode ? assets.getMenuBack() : assets.atlas.a("menu_back_emerald-01"));
      
      // opened only flips in onSequenceFinished. Without this guard, a second call during an
      // animation would read the same opened value and queue the same direction again.
      if(animating)
         return;

      animating = true;
      
      ActionSequence sequence = new ActionSequence("menu_toggle");

      final String soundEvent;
      // Closing walks the items from last to first. For the eight items after the back item, the
      // slideOut delay grows by 0.05 and the action lag by 0.03. So the last item starts at 0 and
      // the item at index 1 starts at a delay of 0.35 and a lag of 0.21.
      if(opened) {
         float delay = 0;
         float lag = 0;

         for(int i = menuItems.size() - 1; i >= 0; --i) {
            MenuItem item = menuItems.get(i);

            // The back item gets slideOut with no delay and is never added to the sequence, so the
            // sequence does not wait on it.
            if(i == 0) {
               item.b(-item.h_3);
               item.slideOut(0);
            } else {
               item.slideOut(delay);
               delay += 0.05f;
               sequence.addActionThen(item,
                     Actions.a(Actions.b(lag),
                         Actions.a(-item.h_3, item.g_3, 0.15f, null)), 
                         null);
               lag += 0.03;
            }
         }
         
         sequence.addActionThen(backdrop,
               Actions.a(Actions.b(0),
                   Actions.a(0, 0.2f, null),
                   Actions.a(false)),
               null);
         // The sound is chosen per direction here and played once, after the branch.
         soundEvent = SoundManager.MENU_OUTRO;
      } else {
         float delay = 0;
         float lag = 0;

         // Opening walks the list forward, so the back item comes first with zero delay and zero
         // lag. The lag > 0 test gives that first item a duration argument of 0, and every later
         // item gets 0.1.
         for(MenuItem item : menuItems) {
            float distance = item.getSlideDistance();

            item.slideIn(delay);
            delay += 0.05f;
            sequence.addActionThen(item,
                  Actions.a(Actions.b(lag),
                      Actions.a(distance, item.g_3, lag > 0 ? 0.1f : 0, null)), 
                      null);
            lag += 0.03;
         }
         
         // The logo's delay is the final lag plus 0.2. With nine items, lag ends near 0.27, so the
         // logo waits about 0.47.
         sequence.addActionThen(backdrop,
               Actions.a(Actions.b((float) (lag + 0.2)),
                   Actions.a(true),
                   Actions.a(1.0f, 0.6f, null)),
               null);
         soundEvent = SoundManager.MENU_INTRO;
      }

      game.getSoundManager().playEffect(soundEvent);
      
      // opened still holds the state from before the toggle here. The first argument is therefore
      // 0 when closing and 0.7 when opening.
      sequence.addActionThen(table,
            opened ? Actions.a(0, 0.2f, null) :
                        Actions.a(0.7f, 0.2f, null),
            null);
      
      // Registering this screen is what later clears animating and flips opened. It is done before
      // start so the listener is in place before the sequence can finish.
      sequence.addListener(this);
      sequence.start();
   }
   
   /** Hide the menu. */
   public void refresh() {
      // refresh acts only when the menu is open, so item actions and BackKeyInput can call it
      // without ever opening the menu. During an animation, toggle still returns early.
      if(opened)
         toggle();
   }

   /** {@inheritDoc} */
   @Override
   public void onSequenceFinished(ActionSequence sequence) {
      // This is the only place opened flips, so it still reads true for the whole of a close
      // animation.
      animating = false;
      opened = !opened;

      if(!opened) {
         // closeMenu runs before any leaderboard or achievements screen is requested.
         listener.closeMenu();
         
         // The leaderboard id comes from the mode that is current at close time, not from when the
         // item was tapped.
         if(returnMode == ReturnTarget.LEADERBOARD)
            social.showLeaderboard(listener.getMode().getId());
         else if(returnMode == ReturnTarget.ACHIEVEMENTS)
            social.showAchievements();
         
         // Resetting here keeps the next plain close from reopening the same screen.
         returnMode = ReturnTarget.HOME;
      } else {
         listener.openMenu();
      }
   }
}
