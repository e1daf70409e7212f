package com.jalvotro.hexfall.game;

import com.jalvotro.hexfall.assets.FontCache;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.callbacks.Callback;
import com.jalvotro.hexfall.services.GameServices;
import com.jalvotro.hexfall.settings.GameSettings;
import com.jalvotro.hexfall.sound.SoundManager;
import com.jalvotro.hexfall.store.StoreManager;

/**
 * Shared services passed to screens and game objects. MainGame implements it, and its resources
 * and fonts are null until its setup runnable has run.
 */
public interface GameContext {

	public abstract void setInputHandler(InputHandler handler);

	public abstract void setNavigator(StoreManager nav);
	
	public abstract GameServices getInput();
	
	public abstract GameSettings getServices();

	public abstract Sprites getResources();

	public abstract SoundManager getSoundManager();


	public abstract FontCache getAssets();
	
	public abstract Callback getAudio();
	
	public abstract StoreManager getNavigator();
}
