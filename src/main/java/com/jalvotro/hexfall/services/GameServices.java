package com.jalvotro.hexfall.services;

import com.jalvotro.hexfall.events.AdHandler;

/**
 * Provides methods for interaction with the platform. 
 */
public interface GameServices {
   /**
    * Definitions of all supported achievements.
    */
   enum Achievement {
      /**
       * Achievements are identified by these constants. Leaderboard methods instead take an int,
       * and the shown callers pass a GameMode.ModeKind value for it.
       */
      StarMaker, DoubleCluster, Learner, Experimented, 
      Survivor1, AroundTheStar, BombTamer, BombDestroyer,
      Jackpot, Survivor2, DiamondMaker, DiamondMaster, 
      Mastermind, Survivor3, Godly, Champion
   }

   /**
    * Asks the player to rate the app.
    */
   void rateApp();
   
   /**
    * Shows the leaderboard screen for the given leaderboard ID.
    * @param id leaderboard ID
    */
   void showLeaderboard(int id);
   
   /**
    * Reports an unlocked achievement.
    * @param id enum defining the achievement reported
    */
   void unlockAchievement(Achievement id);
   
   /**
    * Runs a task with a specific delay.
    * @param task to be executed
    * @param delay before execution
    */
   void runDelayed(Runnable task, int delay);
   
   /**
    * Reports a score to the leaderboard.
    * @param score value found in game
    * @param id leaderboard ID
    * @return whether the score was accepted
    */
   boolean submitScore(Long score, int id);
   
   /**
    * Retrieves the player's score from the leaderboard.
    * @param id leaderboard ID
    * @return score
    */
   Long getScore(int id);

   /**
    * Connects to Facebook.
    */
   void connectFacebook();

   /**
    * Connects to the current platform API. 
    */
   void signIn();
   
   /**
    * Shows the platform's Achievements screen.
    */
   void showAchievements();

   /**
    * Returns the platform object.
    * @return platform reference
    */
   AdHandler getPlatform();
}
