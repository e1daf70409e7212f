/*
 * Starts the game and serves as its GameContext. Method a builds the settings and SoundManager,
 * starts the default music and passes a SplashScreen to the superclass. On the first call to b a
 * runnable is posted that creates sprites, fonts and the GameScreen and hands that screen over, so
 * getSprites and getFonts return null until it has run. Every call to b also advances any running
 * music cross-fade.
 */
package com.jalvotro.hexfall.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.jalvotro.hexfall.assets.FontCache;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.callbacks.Callback;
import com.jalvotro.hexfall.events.AdHandler;
import com.jalvotro.hexfall.grid.StringMap;
import com.jalvotro.hexfall.services.GameServices;
import com.jalvotro.hexfall.settings.GameSettings;
import com.jalvotro.hexfall.sound.MusicTrack;
import com.jalvotro.hexfall.sound.MusicTransition;
import com.jalvotro.hexfall.sound.SoundManager;
import com.jalvotro.hexfall.splash.SplashScreen;
import com.jalvotro.hexfall.store.StoreManager;

public class MainGame extends Game implements GameContext {

	protected Screen screen;
	
	protected GameSettings settings;
	
	protected Sprites sprites;
	protected FontCache fonts;
	protected SoundManager soundManager;
	protected HighScores highScores = null;
	protected StoreManager storeManager;
	
	private boolean initPosted = false;
	
	protected AdHandler adHandler;
	protected GameServices gameServices;
	protected StringMap audioParameters;

	protected Callback tracker;
	
	public MainGame(AdHandler adHandler, GameServices gameServices, StringMap audioParameters, Callback tracker) {
		super();
		assert(adHandler != null);
		this.adHandler = adHandler;
		this.gameServices = gameServices;
		this.audioParameters = audioParameters;
		this.tracker = tracker;
	}
	
	@Override
	public final void a() {
		settings = new GameSettings(this);
		
		soundManager = new SoundManager(settings, audioParameters);

		// start the default music, cross-fading from any track already playing
		final SoundManager sound = soundManager;
		final String name = SoundManager.defaultMusic;
		Gdx.app.log("SoundManager", "Music requested with name: " + name);
		// Music starts only when sound and music are both enabled and a name is given.
		if (sound.settings.soundEnabled && !name.isEmpty() && sound.settings.musicEnabled) {
			// Requesting the track that is already current does nothing.
			if (!sound.currentTrackId.isEmpty() && sound.currentTrackId.equals(name)) {
				Gdx.app.log("SoundManager", "Music with name: " + name + " already playing, nothing to be done");
			} else if (!sound.tracks.containsKey(name)) {
				Gdx.app.log("SoundManager", "No music found with name: " + name);
			} else {
				// A running cross-fade is finished before a new one replaces it.
				if (sound.transition != null) {
					sound.transition.finish();
				}
				// With nothing current the track plays at once; otherwise a MusicTransition from
				// the current track takes over, and mood and currentTrackId switch right away
				// while the sounds still fade.
				if (sound.currentTrackId.isEmpty()) {
					sound.playTrack(name);
				} else {
					com.badlogic.gdx.audio.Music music = sound.musicClips.get(name);
					MusicTrack track = sound.tracks.get(name);
					sound.currentMood = track.mood;
					sound.transition = new MusicTransition(sound.tracks.get(sound.currentTrackId),
							sound.musicClips.get(sound.currentTrackId), track, music, sound);
					sound.currentTrackId = name;
					Gdx.app.log("PMSoundManager", "Playing " + name);
				}
			}
		}
		
		super.a(new SplashScreen());
	}

	@Override
	public final void a(int width, int height) {
		super.a(width, height);
	}

	@Override
	public final void b() {
		super.b();
		// initPosted keeps the setup to a single post; the runnable runs later on the render
		// thread, not during this call.
		if (!initPosted) {
			initPosted = true;
			final MainGame game = this;
			Gdx.app.postRunnable(new Runnable()	{			
				@Override
				public final void run() {
					game.setUpServices();	         
					MainGame.this.a(game.screen);
				}
			});
		}
		if (this.soundManager != null) {
			// advance the music cross-fade
			final SoundManager sound = this.soundManager;
			final float delta = Gdx.graphics.e();
			if (sound.transition != null) {
				final MusicTransition transition = sound.transition;
				transition.elapsed += delta;
				// Past fadeOutDuration the old music gets its c call on every frame; before that
				// its level falls linearly: fadeOutDuration 2 and elapsed 0.5 give 0.75 of its
				// volume.
				if (transition.elapsed > transition.fromTrack.fadeOutDuration) {
					transition.fromMusic.c();
				} else {
					// The guard avoids dividing by zero; with a zero duration the branch above
					// already runs once elapsed is positive.
					float fadeOut = transition.fromTrack.fadeOutDuration > 0.0F
							? 1.0F - transition.elapsed / transition.fromTrack.fadeOutDuration
							: 1.0F;
					transition.fromMusic.a(fadeOut * transition.fromTrack.volume);
				}
				if (transition.elapsed > transition.remainingFade) {
					// On the first frame past remainingFade the new track starts and the method
					// returns; the volume ramp begins on the next frame.
					if (!transition.toStartedImmediately) {
						transition.toStartedImmediately = true;
						transition.toMusic.a();
						transition.toMusic.a(0.0F);
						transition.toMusic.e();
						transition.toMusic.a(transition.manager.completionListener);
						return;
					}
					float fadeIn;
					if (transition.toTrack.fadeInDuration > 0.0F) {
						// For example, remainingFade 1, fadeInDuration 2 and elapsed 2 give 0.5 of
						// the track volume.
						fadeIn = (transition.elapsed - transition.remainingFade) / transition.toTrack.fadeInDuration;
					} else {
						fadeIn = 1.0F;
					}
					transition.toMusic.a(transition.toTrack.volume * fadeIn);
					// Clearing the manager's transition once the ramp reaches 1, or toMusic.d()
					// returns false, stops these per-frame updates.
					if (fadeIn >= 1.0F || !transition.toMusic.d()) {
						transition.manager.transition = null;
					}
				}
			}
		}
    }
	
	/**
	 * Called only from the posted runnable, so the GameScreen built here sees the new sprites and
	 * fonts through getSprites and getFonts.
	 */
	protected final void setUpServices() {

		sprites = new Sprites();
        fonts = new FontCache();
        
        screen = new GameScreen(this);
	}

	@Override
	public final void setHighScores(HighScores scores) {
		highScores = scores;	
	}

	@Override
	public final void setStoreManager(StoreManager mng) {
		storeManager = mng;
	}

	@Override
	public final GameServices getGameServices() {
		return gameServices;
	}

	@Override
	public final GameSettings getSettings() {
		return settings;
	}
	
	@Override
	public final Sprites getSprites() {
		return sprites;
	}

	@Override
	public final SoundManager getSoundManager() {
		return soundManager;
	}


	@Override
	public final FontCache getFonts() {
		return fonts;
	}

	@Override
	public final Callback getTracker() {
		return tracker;
	}
	
	@Override
	public final StoreManager getStoreManager() {
		return storeManager;
	}


}
