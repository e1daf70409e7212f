/*
 * Checks how GameSettings persists. Values set on one instance must be seen by a fresh one, and
 * altered settings.json content must not come back as saved values. A legacy serialized
 * settings.dat must be migrated field by field, then give way to the JSON file.
 */
package com.jalvotro.hexfall.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.jalvotro.hexfall.GameHarness;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.settings.store.SettingsSnapshot;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class GameSettingsTest extends GameHarness {

	@Test
	public void settingsAreKeptAndATamperedFileIsIgnored() {
		GameContext context = game;
		GameSettings settings = context.getSettings();
		settings.setMusicEnabled(false);
		settings.setColorblindEnabled(true);
		settings.setVariant(GameMode.ModeKind.EMERALD);
		settings.incrementNumberOfGames();

		// A new instance reads what was stored, so each setter, and incrementNumberOfGames, must
		// have written its value.
		GameSettings read = new GameSettings(context);
		assertFalse(read.musicEnabled);
		assertTrue(read.colorblindEnabled);
		assertEquals(GameMode.ModeKind.EMERALD, read.variant);
		assertEquals(settings.numberOfGames, read.numberOfGames);

		String text = Gdx.files.c("settings.json").m();
		Gdx.files.c("settings.json").a(("1" + text).getBytes());
		// With the text taken from settings.json prefixed by "1", a fresh instance must report
		// colorblind off although true was stored above.
		assertFalse(new GameSettings(context).colorblindEnabled);
	}

	@Test
	public void theLegacyFileIsMigratedFieldByField() throws Exception {
		GameContext context = game;
		SettingsSnapshot legacy = new SettingsSnapshot();
		// The values alternate between true and false, so a migration that swapped two fields
		// would fail a check below.
		legacy.soundEnabled = false;
		legacy.musicEnabled = true;
		legacy.colorblindEnabled = false;
		legacy.basicTutorialDone = true;
		legacy.starTutorialDone = false;
		legacy.diamondTutorialDone = true;
		legacy.x10TutorialDone = false;
		legacy.bombTutorialDone = true;
		legacy.numberOfGames = 7;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Java object serialization, the legacy format, written to memory first.
		new ObjectOutputStream(bytes).writeObject(legacy);
		Gdx.files.c("settings.json").o();
		Gdx.files.c("settings.dat").a(bytes.toByteArray());
		// reading the file leaves its progress on disk
		new SettingsSnapshot();
		// Two reads in a row must both see basicTutorialDone, so reading must not reset
		// settings.dat before GameSettings migrates it.
		assertTrue(new SettingsSnapshot().basicTutorialDone);

		GameSettings migrated = new GameSettings(context);

		assertFalse(migrated.soundEnabled);
		assertTrue(migrated.musicEnabled);
		assertFalse(migrated.colorblindEnabled);
		assertTrue(migrated.basicTutorialDone);
		assertFalse(migrated.starTutorialDone);
		assertTrue(migrated.diamondTutorialDone);
		assertFalse(migrated.x10TutorialDone);
		assertTrue(migrated.bombTutorialDone);
		// bonusTutorialDone is never set on the legacy snapshot, so it must come out false.
		assertFalse(migrated.bonusTutorialDone);
		assertEquals(Integer.valueOf(7), migrated.numberOfGames);
		assertFalse(Gdx.files.c("settings.dat").d());
		assertTrue(Gdx.files.c("settings.json").d());
	}
}
