/*
 * Holds a current and a backup SaveData and restores them from a stored file. The Board, Counters,
 * listener and both paths are transient, so only version and the two SaveData objects are
 * serialized. load() reads the file at path through CompatObjectInputStream and expects a SaveGame
 * at the root of the stream. It then copies that object's current and backup into this instance.
 */
package com.jalvotro.hexfall.save;

import com.badlogic.gdx.Gdx;
import com.jalvotro.hexfall.game.Board;
import com.jalvotro.hexfall.game.Counters;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class SaveGame implements Serializable {

	transient Board game;
	transient Counters settings;
	transient Persistable listener;
	
	transient String path;
	transient String backupPath;

	int version;

	public SaveData current;
	public SaveData backup;

	public SaveGame(Board game, Counters settings, String path, String backupPath) {
		this.game = null;
		this.version = 1;
		this.game = game;
		this.settings = settings;

		this.path = path;
		this.backupPath = backupPath;

		this.current = null;
		this.backup = null;

		this.listener = null;
	}

	/**
	 * Returns false when file.d() is false or when any exception is thrown, after printing the
	 * stack trace. game.clearState() runs before the read, so a failed read leaves the board
	 * cleared while current and backup keep their old values.
	 */
	public boolean load() {
		final com.badlogic.gdx.c.a file = Gdx.files.c(this.path);
		if (file.d()) {
			try {
				this.game.clearState();

				final byte[] dataBytes = file.n();

				final InputStream is = new ByteArrayInputStream(dataBytes);
				final ObjectInputStream objectIn = new CompatObjectInputStream(is);

				final SaveGame saveGame = (SaveGame)objectIn.readObject();

				this.current = saveGame.current;
				this.backup = saveGame.backup;

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;
	}
}
