/*
 * Reads settings stored in the legacy Java-serialized format and copies the stored values into its
 * own fields. It reads through SettingsObjectInputStream so that the older class name resolves to
 * this class. After a successful read, and also after any failure, save() writes the current
 * fields back in the same serialized form; on failure these are the defaults set first.
 */
package com.jalvotro.hexfall.settings.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.c.a;
import com.jalvotro.hexfall.settings.SettingsListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SettingsSnapshot implements Serializable {
	
	public boolean soundEnabled;
	public boolean musicEnabled;
	public boolean colorblindEnabled;
	
	public boolean basicTutorialDone;
	public boolean starTutorialDone;
	public boolean diamondTutorialDone;
	public boolean x10TutorialDone;
	public boolean bombTutorialDone;
	
	public Integer numberOfGames;
	
	/**
	 * Transient, so it is left out of the serialized form.
	 */
	transient private SettingsListener listener;
	
	private static String settingsFileName = "settings.dat";
	
	public SettingsSnapshot() {
		soundEnabled = true;
		// Music defaults to off here, unlike in GameSettings, which copies this value during
		// migration.
		musicEnabled = false;
		
		basicTutorialDone = false;
		starTutorialDone = false;
		diamondTutorialDone = false;
		x10TutorialDone = false;
		bombTutorialDone = false;
		
		numberOfGames = 0;
		
		listener = null;
		
		try {
			a source = Gdx.files.c(settingsFileName);
			if(!source.d()) {
				return;
			}
			
			byte[] contents = source.n();
				
			ByteArrayInputStream stream = new ByteArrayInputStream(contents);
			ObjectInputStream in = new SettingsObjectInputStream(stream);
			
			// Deserialization does not run this constructor for the object it reads, so reading
			// does not recurse into another file read.
			SettingsSnapshot snapshot = (SettingsSnapshot) in.readObject();
			
			musicEnabled = snapshot.musicEnabled;
			soundEnabled = snapshot.soundEnabled;
			
			if(listener != null) {
				listener.onSoundToggled(soundEnabled);
			}
			
			colorblindEnabled = snapshot.colorblindEnabled;
			
			basicTutorialDone = snapshot.basicTutorialDone;
			starTutorialDone = snapshot.starTutorialDone;
			diamondTutorialDone = snapshot.diamondTutorialDone;
			x10TutorialDone = snapshot.x10TutorialDone;
			bombTutorialDone = snapshot.bombTutorialDone;
			
			numberOfGames = snapshot.numberOfGames;
			save();
		}
		catch(Exception e) {
			e.printStackTrace();
			save();
		}
	}
	
	private void save() {
		try {
			a destination = Gdx.files.c(settingsFileName);
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(stream);
			
			out.writeObject(this);
			destination.a(stream.toByteArray());
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
