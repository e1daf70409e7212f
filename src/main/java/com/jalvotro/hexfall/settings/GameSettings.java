/*
 * Holds the player's audio, accessibility, tutorial, purchase, game-count and variant settings,
 * and keeps them in a JSON file guarded by a salted Adler-32 checksum. The constructor sets
 * defaults, migrates values from the legacy serialized store through SettingsSnapshot, then calls
 * loadSettings, which overwrites the fields only when the checksum matches. Every setter changes
 * one field and rewrites the whole file through saveSettings. The sound and music setters first
 * notify the SettingsListener, which stays null until something such as SoundManager assigns
 * itself.
 */
package com.jalvotro.hexfall.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.c.a;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.l;
import com.jalvotro.hexfall.callbacks.Callback;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.settings.store.SettingsSnapshot;

import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.util.zip.Adler32;

public final class GameSettings implements Serializable {
	
	public boolean soundEnabled;
	public boolean musicEnabled;
	public boolean colorblindEnabled;
	
	public boolean basicTutorialDone;
	public boolean starTutorialDone;
	public boolean diamondTutorialDone;
	public boolean x10TutorialDone;
	public boolean bombTutorialDone;
    public boolean bonusTutorialDone;
    public boolean emeraldTutorialDone;
    
    public boolean winTutorialDone;

	public boolean noAdsPurchased;
	public boolean unlimitedUndosPurchased;
	
	public Integer numberOfGames;

	public int variant;
	
	/**
	 * Assigned from outside after construction; the sound and music setters call it only when it
	 * is non-null.
	 */
	public SettingsListener listener;
	private GameContext game;
	
	private static String settingsFileName = "settings.dat";
	/**
	 * Fed into the Adler-32 state before the JSON text on both save and load, so changing it makes
	 * every existing file fail its check.
	 */
	private static String checksumSalt = "CHECKSUM_SALT";
	
	public GameSettings(GameContext game) {
		soundEnabled = true;
		musicEnabled = true;
		colorblindEnabled = false;
		
		basicTutorialDone = false;
		starTutorialDone = false;
		diamondTutorialDone = false;
		x10TutorialDone = false;
		bombTutorialDone = false;
		bonusTutorialDone = false;
		emeraldTutorialDone = false;
        
        winTutorialDone = false;

		noAdsPurchased = false;
		unlimitedUndosPurchased = false;
		
		numberOfGames = 0;
		
		variant = GameMode.ModeKind.STANDARD;
		
		listener = null;
		
		this.game = game;
		
		// When d() holds on both handles, the legacy one only gets o(). When it holds on the
		// legacy handle alone, its values are copied in and saved as JSON, so loadSettings below
		// reads them back.
		a legacySettings = Gdx.files.c(settingsFileName);
		a settings = Gdx.files.c("settings.json");
		if(legacySettings.d()) {
			if(settings.d()) {
				try {
					legacySettings.o();
				}
				catch(Exception e) {
					
				}
			}
			else {
				// The SettingsSnapshot constructor reads the legacy store itself; the bonus,
				// emerald and win tutorial flags and both purchase flags have no legacy field and
				// stay false.
				SettingsSnapshot snapshot = new SettingsSnapshot();
				soundEnabled = snapshot.soundEnabled;
				musicEnabled = snapshot.musicEnabled;
				colorblindEnabled = snapshot.colorblindEnabled;
				basicTutorialDone = snapshot.basicTutorialDone;
				starTutorialDone = snapshot.starTutorialDone;
				diamondTutorialDone = snapshot.diamondTutorialDone;
				x10TutorialDone = snapshot.x10TutorialDone;
				bombTutorialDone = snapshot.bombTutorialDone;
				numberOfGames = snapshot.numberOfGames;
				variant = GameMode.ModeKind.STANDARD;
				
				try {
					legacySettings.o();
				}
				catch(Exception e) {
					
				}
				Gdx.app.log("GameSettings", "Migration successful.");
				saveSettings();
			}
		}
		
		// If loading fails, the fields keep the defaults or migrated values they already hold.
		loadSettings();
		
		Callback callback = this.game.getTracker();
		if(colorblindEnabled) {
			callback.onEvent("Settings", "Colorblind");
		}
		if (soundEnabled) {
			callback.onEvent("Settings", "Sound");
		}
		if (musicEnabled) {
			callback.onEvent("Settings", "Music");
		}
		// Any variant other than STANDARD is reported as Emerald, the same split saveSettings
		// uses.
		String gameVariantString = "Diamond";
		if (variant != GameMode.ModeKind.STANDARD) {
			gameVariantString = "Emerald";
		}
		callback.onEvent("GameVariant", gameVariantString);
	}
	
	/**
	 * The file holds a decimal checksum followed directly by the JSON, for example 12345{...}. The
	 * loop copies the leading digits into prefix and stops at the first non-digit, leaving
	 * contents as the JSON text. A mismatch returns false before any field changes. Any exception
	 * is printed, and saveSettings then rewrites the file from the current fields.
	 */
	private boolean loadSettings() {
		a source = Gdx.files.c("settings.json");
		if(!source.d()) {
			return false;
		}
		try {
			JsonReader jf = new JsonReader();
			String contents = source.m();
			String prefix = "";
			for(int i = 0; i < contents.length(); i++) {
				char c = contents.charAt(i);
				if(c > '9' || c < '0') {
					contents = contents.substring(i);
					break;
				}
				prefix += c;
			}
			
			// A file starting with a non-digit leaves prefix empty, so the Long constructor throws
			// into the catch below.
			Long jsonChecksum = new Long(prefix);
			
			Adler32 checksum = new Adler32();
			checksum.update(checksumSalt.getBytes());
			checksum.update(contents.getBytes());
			
			if(checksum.getValue() != jsonChecksum.longValue()) {
				Gdx.app.log("GameSettings", "Checksum mismatch!");
				return false;
			}
			
			l jv = jf.a(contents);
			
			soundEnabled = jv.a("isSoundEnabled").d();
			musicEnabled = jv.a("isMusicEnabled").d();
			colorblindEnabled = jv.a("isColorblindModeEnabled").d();
			basicTutorialDone = jv.a("isBasicTutorialDone").d();
			starTutorialDone = jv.a("isStarTutorialDone").d();
			diamondTutorialDone = jv.a("isDiamondTutorialDone").d();
			x10TutorialDone = jv.a("isX10TutorialDone").d();
			bombTutorialDone = jv.a("isBombTutorialDone").d();
			bonusTutorialDone = jv.a("isBonusTutorialDone").d();
			emeraldTutorialDone = jv.a("isEmeraldTutorialDone").d();
            winTutorialDone = jv.a("isWinTutorialDone").d();
			numberOfGames = jv.a("numberOfGames").c();
			// The null checks let files without the purchase keys load them as false.
			noAdsPurchased = jv.a("isNoAdsPurchased") != null && jv.a("isNoAdsPurchased").d();
			unlimitedUndosPurchased = jv.a("isUnlimitedUndosPurchased") != null && jv.a("isUnlimitedUndosPurchased").d();
			
			// Values other than "diamond" and "emerald" leave variant unchanged.
			String variantStr = jv.a("variant").a();
			if (variantStr.compareTo("diamond") == 0) {
				variant = GameMode.ModeKind.STANDARD;
			}
			else if (variantStr.compareTo("emerald") == 0) {
				variant = GameMode.ModeKind.EMERALD;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			saveSettings();
			return false;
		}
		
		return true;
	}
	
	/**
	 * The checksum digits and the JSON are written with no separator, so loadSettings depends on
	 * the JSON's first character not being a digit. The checksum covers exactly the string written
	 * after it.
	 */
	public final void saveSettings() {
		a destination = Gdx.files.c("settings.json");
		try {
			Json jw = new Json();
			jw.a(new StringWriter());
			jw.a();
			jw.a("isSoundEnabled", soundEnabled);
			jw.a("isMusicEnabled", musicEnabled);
			jw.a("isColorblindModeEnabled", colorblindEnabled);
			jw.a("isBasicTutorialDone", basicTutorialDone);
			jw.a("isStarTutorialDone", starTutorialDone);
			jw.a("isDiamondTutorialDone", diamondTutorialDone);
			jw.a("isX10TutorialDone", x10TutorialDone);
			jw.a("isBombTutorialDone", bombTutorialDone);
			jw.a("isBonusTutorialDone", bonusTutorialDone);
			jw.a("isEmeraldTutorialDone", emeraldTutorialDone);
            jw.a("isWinTutorialDone", winTutorialDone);
			jw.a("numberOfGames", numberOfGames);
			// Only STANDARD is stored as "diamond"; every other variant is stored as "emerald" and
			// reads back as EMERALD.
			jw.a("variant", variant == GameMode.ModeKind.STANDARD ? "diamond" : "emerald");
			// loadSettings never reads this key.
			jw.a("version", 1);
			jw.a("isNoAdsPurchased", noAdsPurchased);
			jw.a("isUnlimitedUndosPurchased", unlimitedUndosPurchased);
			jw.b();
			
			Writer writer = destination.c("UTF-8");
			
			String json = jw.a_3.a.toString();
			Adler32 checksum = new Adler32();
			checksum.update(checksumSalt.getBytes());
			checksum.update(json.getBytes());
			writer.write("" + checksum.getValue());
			
			writer.write(json);
			writer.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public final void setVariant(int newVariant) {
		variant = newVariant;
		saveSettings();
	}
	
	/**
	 * The listener is told before the save, so music reacts even if the write then fails.
	 */
	public final void setSoundEnabled(boolean value) {
		soundEnabled = value;
		if(listener != null) {
			listener.onSoundToggled(soundEnabled);
		}
		saveSettings();
	}
	
	public final void setDiamondTutorialDone() {
		diamondTutorialDone = true;
		saveSettings();
	}
	
	public final void setColorblindEnabled(boolean enabled) {
		this.colorblindEnabled = enabled;
		saveSettings();
	}
	
	public final void incrementNumberOfGames() {
		numberOfGames = numberOfGames + 1;
		saveSettings();
	}
	
	public final void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
		if(listener != null) {
			listener.onMusicToggled(musicEnabled);
		}
		saveSettings();
	}
	
	public final void setNoAdsPurchased(boolean value) {
		noAdsPurchased = value;
		saveSettings();
	}

	public final void setUnlimitedUndosPurchased(boolean value) {
		unlimitedUndosPurchased = value;
		saveSettings();
	}
}
