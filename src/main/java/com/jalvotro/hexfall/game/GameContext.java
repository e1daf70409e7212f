/*
 * Gives game objects one access point to shared services: settings, sprites, fonts, sound, game
 * services, the tracker callback and the store manager, plus setters for high scores and the store
 * manager. MainGame implements it, and Board and GameScreen take it in their constructors.
 */
package com.jalvotro.hexfall.game;

import com.jalvotro.hexfall.assets.FontCache;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.callbacks.Callback;
import com.jalvotro.hexfall.services.GameServices;
import com.jalvotro.hexfall.settings.GameSettings;
import com.jalvotro.hexfall.sound.SoundManager;
import com.jalvotro.hexfall.store.StoreManager;

public interface GameContext {

	public abstract void setHighScores(HighScores scores);

	public abstract void setStoreManager(StoreManager nav);
	
	public abstract GameServices getGameServices();
	
	public abstract GameSettings getSettings();

	public abstract Sprites getSprites();

	public abstract SoundManager getSoundManager();


	public abstract FontCache getFonts();
	
	public abstract Callback getTracker();
	
	public abstract StoreManager getStoreManager();
}
