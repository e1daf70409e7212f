/*
 * Exercises each menu item through taps on the HUD and the menu. Before every test, the first
 * tutorial is closed and earlier started activities are cleared. Items are addressed by their
 * index into menuItems, so reordering the menu changes what each test taps: 0 back, 1 new game, 2
 * leaderboard, 3 achievements, 4 settings panel, 5 tutorials, 6 store, 7 rate and 8 connect.
 * Opening the menu hands input to its multiplexer, and closing it hands input back to the board's
 * processor. openedFromItem() waits for the close before it checks the dialog.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidMusic;
import com.badlogic.gdx.backends.android.AndroidSound;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvotro.hexfall.dialog.PopupDialog;
import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;
import com.jalvotro.hexfall.menu.MenuItem;
import com.jalvotro.hexfall.menu.MenuScreen;
import com.jalvotro.hexfall.settings.GameSettings;
import com.jalvotro.hexfall.sound.MusicTrack;
import com.jalvotro.hexfall.sound.SoundManager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The menu and each of its items, reached by touches on the HUD and the menu. */
public class MenuTest extends GameHarness {
	/**
	 * Reassigned after each restart, because a restart builds a new inputHandler.
	 */
	private MenuScreen menu;

	@Before
	public void closeFirstTutorial() {
		back();
		menu = play.inputHandler;
		// Clearing here means later intent checks see only activities started by the test itself.
		shadowOf(activity.get()).clearNextStartedActivities();
	}

	private Actor item(int index) {
		return menu.menuItems.get(index);
	}

	private void waitClosed() {
		until(() -> !menu.opened);
	}

	/**
	 * Compares against play's inputProcessor field, which confirms that the board took input back
	 * after the menu closed.
	 */
	private boolean boardHasInput() {
		return Gdx.input.c() == field(play, "inputProcessor");
	}

	/**
	 * Counts the plays of an effect by the number of volumes its AndroidSound clip has recorded; a
	 * test reads it before and after an action to see one more play.
	 */
	private int played(String effect) {
		Map<String, ?> clips = field(game.getSoundManager(), "effectClips");
		return ((AndroidSound) clips.get(effect)).volumes.size();
	}

	private PopupDialog openedFromItem(int index, PopupTarget target) {
		openMenu();
		tap(item(index));
		waitClosed();
		PopupDialog dialog = play.screens.getDialog(target);
		assertTrue(play.screens.open && dialog.isVisible());
		return dialog;
	}

	@Test
	public void theModeButtonOpensTheMenuAndTheBackItemTheBackKeyOrATapOutsideCloseIt() {
		int intros = played(SoundManager.MENU_INTRO);
		openMenu();
		assertEquals(intros + 1, played(SoundManager.MENU_INTRO));
		assertSame(menu.multiplexer, Gdx.input.c());
		for (MenuItem shown : menu.menuItems) assertTrue(shown.f() > 0);

		// Item 0 closes the menu and returns input to the board, as do the back key and a tap
		// outside the menu below.
		tap(item(0));
		waitClosed();
		assertTrue(boardHasInput());
		for (MenuItem hidden : menu.menuItems) assertTrue(hidden.f() <= 0);

		openMenu();
		back();
		waitClosed();
		assertTrue(boardHasInput());

		openMenu();
		tapScreen(new float[] { Gdx.graphics.a() - 2, 2 });
		waitClosed();
		assertTrue(boardHasInput());
	}

	@Test
	public void newGameOpensTheNewGameDialogWithItsWarning() {
		PopupDialog dialog = openedFromItem(1, PopupTarget.NewGame);
		assertTrue(((Actor) field(dialog, "messageLabel")).isVisible());
		assertTrue(events().contains("Menu/Restart"));
	}

	@Test
	public void leaderboardOpensTheModesBoardAfterTheMenuClosesOrTheSignInWhenSignedOut() {
		openMenu();
		tap(item(2));
		// Nothing starts on the tap itself; the leaderboard opens only after the menu has finished
		// closing.
		assertNull(shadowOf(activity.get()).getNextStartedActivity());
		waitClosed();
		Intent board = shadowOf(activity.get()).getNextStartedActivity();
		assertEquals(activity.get().getString(R.string.leaderboard_leaderboard), board.getStringExtra("leaderboardId"));
		assertTrue(events().contains("Menu/Leaderboard"));

		// a player who cancelled the sign-in screen at start is asked again
		GoogleApiClient.nextConnectFailure = new ConnectionResult(4);
		restart();
		// A cancelled answer to request 9001 leaves the player signed out. The inputHandler and
		// started activities are then reset for the new launch.
		activity.get().onActivityResult(9001, Activity.RESULT_CANCELED, null);
		menu = play.inputHandler;
		shadowOf(activity.get()).clearNextStartedActivities();
		openMenu();
		tap(item(2));
		waitClosed();
		// While signed out, the item starts the sign-in screen for a result with request code 9001
		// instead of the leaderboard.
		assertEquals(9001, shadowOf(activity.get()).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void achievementsOpensTheAchievementsScreen() {
		openMenu();
		tap(item(3));
		waitClosed();
		assertEquals("games.SHOW_ACHIEVEMENTS", shadowOf(activity.get()).getNextStartedActivity().getAction());
		assertTrue(events().contains("Menu/Achievements"));
	}

	@Test
	public void settingsRowsFlipTheirSettingAndTheMusicAndAreKeptAcrossARestart() {
		GameSettings settings = game.getSettings();
		SoundManager sound = game.getSoundManager();
		AndroidMusic music = (AndroidMusic) sound.musicClips.get(sound.currentTrackId);
		assertEquals(MusicTrack.Mood.Calm, sound.tracks.get(sound.currentTrackId).mood);
		assertTrue(music.playing);

		openMenu();
		Actor panel = item(4);
		// The settings panel opens from its header with an animation, and its rows are tapped only
		// once animating turns false. Rows 0, 1 and 2 flip music, sound and colourblind.
		tap(field(panel, "header"));
		until(() -> !(Boolean) field(panel, "animating"));
		List<?> rows = field(panel, "rows");
		tap(field(rows.get(0), "frame"));
		assertFalse(settings.musicEnabled);
		assertFalse(music.playing);
		tap(field(rows.get(0), "frame"));
		assertTrue(settings.musicEnabled);
		// The clip for currentTrackId is looked up again here rather than reusing the earlier
		// reference.
		assertTrue(((AndroidMusic) sound.musicClips.get(sound.currentTrackId)).playing);
		tap(field(rows.get(1), "frame"));
		assertFalse(settings.soundEnabled);
		tap(field(rows.get(2), "frame"));
		assertTrue(settings.colorblindEnabled);

		// The three flags come back as they were left, so they are kept across a restart.
		restart();
		settings = game.getSettings();
		assertTrue(settings.musicEnabled);
		assertFalse(settings.soundEnabled);
		assertTrue(settings.colorblindEnabled);
		assertEquals("", game.getSoundManager().currentTrackId);
	}

	@Test
	public void tutorialsOpensTheBreakTutorialWithItsArrows() {
		PopupDialog dialog = openedFromItem(5, PopupTarget.TutorialBasic);
		assertTrue(((Actor) field(dialog, "rightButton")).isVisible());
		assertTrue(events().contains("Menu/Tutorials"));
	}

	@Test
	public void theStoreGrantsNothingUnpaidRestoresNothingAndCloses() {
		PopupDialog store = openedFromItem(6, PopupTarget.Store);
		GameSettings settings = game.getSettings();
		tap(field(store, "leftPanel"));
		tap(field(store, "rightPanel"));
		assertFalse(settings.noAdsPurchased || settings.unlimitedUndosPurchased);
		assertTrue(PurchaseManagerGoogleBilling.bought.isEmpty());
		// no price is known, so both offers stay unavailable
		assertTrue(((Actor) field(store, "leftThirdIcon")).isVisible());
		assertTrue(((Actor) field(store, "rightThirdIcon")).isVisible());

		// Restore finds nothing bought, so both flags stay false and its button stays visible.
		tap(field(store, "restorePurchasesButton"));
		assertFalse(settings.noAdsPurchased || settings.unlimitedUndosPurchased);
		assertTrue(((Actor) field(store, "restorePurchasesButton")).isVisible());

		// Button 0 closes the store and returns input to the board.
		tap(((List<Actor>) field(store, "buttons")).get(0));
		assertFalse(play.screens.open);
		assertTrue(boardHasInput());
	}

	/**
	 * Opens the menu, taps target and returns the data of the single VIEW intent it started; the
	 * second check proves no further activity was started.
	 */
	private String viewed(Actor target) {
		openMenu();
		tap(target);
		Intent intent = shadowOf(activity.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertNull(shadowOf(activity.get()).getNextStartedActivity());
		return intent.getDataString();
	}

	@Test
	public void rateConnectAndTheLogoOpenTheirPages() {
		assertEquals("https://play.google.com/store/apps/details?id=com.jalvotro.hexfall", viewed(item(7)));
		// viewed() opens the menu afresh each time, so each call waits for the previous close
		// first.
		waitClosed();
		assertEquals("https://www.facebook.com/example.page", viewed(item(8)));
		waitClosed();
		assertEquals("https://music.example/", viewed(menu.backdrop));
		assertTrue(events().containsAll(List.of("Menu/Rate", "Menu/Facebook", "Menu/Brightpeak")));
	}
}
