/*
 * Base for the game's Robolectric tests: before each test it clears the records Games and
 * PurchaseManagerGoogleBilling keep in static fields and launches AndroidLauncher, then reaches
 * MainGame and GameController through private fields. Time moves only through frames, each idling
 * the main looper by 16 ms, so every input helper runs a few frames after dispatching. World
 * points are mapped to screen pixels through the viewport, and the board, menu and dialogs are
 * driven by touches and key events on the view; paint and paintBoard set tiles directly.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.games.Games;
import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;
import com.jalvotro.hexfall.mode.EmeraldMode;
import com.jalvotro.hexfall.game.GameController;
import com.jalvotro.hexfall.game.MainGame;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.gem.GemTile.TileKind;
import com.jalvotro.hexfall.grid.Cluster;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.Gem;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.grid.Node;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Launches the game as Android does and drives it with touches and keys on its view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	/**
	 * Set by launch and replaced by restart, so references held across a restart still point at
	 * the old app.
	 */
	protected ActivityController<AndroidLauncher> activity;
	protected MainGame game;
	protected GameController play;

	/** Play Games and the store keep their records across starts of the app, not across tests. */
	@Before
	public void start() {
		Games.Leaderboards.best.clear();
		Games.Achievements.unlocked.clear();
		com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling.bought.clear();
		launch();
	}

	protected void launch() {
		// setup runs the activity through its start-up lifecycle until it is resumed and visible.
		activity = Robolectric.buildActivity(AndroidLauncher.class).setup();
		// listener is a private field of the activity, read by reflection.
		game = field(activity.get(), "listener");
		// Three frames let the game build its screen before the scene is read from it.
		frames(3);
		play = field(field(game, "screen"), "scene");
	}

	@After
	public void stop() {
		// The guard keeps stop from destroying an activity twice.
		if (!activity.get().isDestroyed()) activity.pause().stop().destroy();
	}

	/** Closes the app and launches it again on the same files. */
	protected void restart() {
		stop();
		launch();
	}

	protected void frames(int count) {
		// Each frame advances the main looper by 16 ms of virtual time, about one 60 Hz frame.
		for (int i = 0; i < count; i++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
	}

	protected void seconds(float seconds) {
		// Truncates: 0.5 seconds gives 30 frames, and anything under 1/60 second gives none.
		frames((int) (seconds * 60));
	}

	protected View view() {
		// The game's view is the first child of the content view.
		return ((ViewGroup) activity.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now with meta state 0; the event is recycled once
		// dispatched.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tapScreen(float[] at) {
		touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
		touch(MotionEvent.ACTION_UP, at[0], at[1]);
		// Two frames after the up let the game handle the tap.
		frames(2);
	}

	/** Screen point (y down) of a world point of the viewport. */
	protected static float[] toScreen(Viewport viewport, float x, float y) {
		// Treats viewport.a as a linear map and solves it for the point: if (0,0) lands on (-20,
		// 1500) and (1000,1000) on (980, 500), sx is 1 and sy -1, so world (100, 300) gives (120,
		// 1200).
		Vector2 origin = viewport.a(new Vector2(0, 0));
		Vector2 unit = viewport.a(new Vector2(1000, 1000));
		float sx = (unit.x - origin.x) / 1000, sy = (unit.y - origin.y) / 1000;
		return new float[] { (x - origin.x) / sx, (y - origin.y) / sy };
	}

	/** Taps the middle of an actor on its stage. */
	protected void tap(Actor actor) {
		// Starts at half of h_3 and i_2, then adds f_2 and g_3 for the actor and every b_3 above
		// it.
		float x = actor.h_3 / 2, y = actor.i_2 / 2;
		for (Actor a = actor; a != null; a = a.b_3) {
			x += a.f_2;
			y += a.g_3;
		}
		tapScreen(toScreen(actor.getStage().b, x, y));
	}

	/** Taps a world point of the board. */
	protected void tapBoard(Vector2 at) {
		tapScreen(toScreen(play.world.stage.b, at.x, at.y));
	}

	/** Drags on the board through the given world points, then lifts. */
	protected void dragBoard(Vector2... path) {
		Viewport viewport = play.world.stage.b;
		// The first point is a down and each later one a move, a frame apart; the up repeats the
		// last point, so a one-point path is a tap and an empty path is not allowed.
		for (int i = 0; i < path.length; i++) {
			float[] at = toScreen(viewport, path[i].x, path[i].y);
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, at[0], at[1]);
			frames(1);
		}
		float[] end = toScreen(viewport, path[path.length - 1].x, path[path.length - 1].y);
		touch(MotionEvent.ACTION_UP, end[0], end[1]);
		frames(2);
	}

	/** Drags around a board point from its right side by the given angle (counter-clockwise if positive). */
	protected void rotateBoard(Vector2 centre, float degrees) {
		Vector2[] path = new Vector2[4];
		for (int i = 0; i < path.length; i++) {
			// Angles are spread evenly from 0 to degrees, at 60 world units from centre: 45 gives
			// 0, 15, 30 and 45.
			double a = Math.toRadians(degrees * i / (path.length - 1));
			path[i] = new Vector2(centre.x + 60 * (float) Math.cos(a), centre.y + 60 * (float) Math.sin(a));
		}
		dragBoard(path);
	}

	/** Runs frames until the board takes input again (at most a minute of frames). */
	protected void settle() {
		// Unlike until, this never fails: if inputLocked stays set for 3600 frames it returns
		// anyway.
		for (int i = 0; i < 3600 && play.inputLocked; i++) frames(1);
		frames(2);
	}

	/** Runs frames until the condition holds (at most a minute of frames), and fails if it never does. */
	protected void until(BooleanSupplier done) {
		for (int i = 0; i < 3600 && !done.getAsBoolean(); i++) frames(1);
		// Checks once more after the loop, so a condition still false after 3600 frames fails the
		// test.
		assertTrue(done.getAsBoolean());
	}

	/** Opens the menu with the HUD mode button and waits until its items have slid in. */
	protected void openMenu() {
		tap(play.ui.hexButton);
		until(() -> play.inputHandler.opened);
	}

	/** The analytics events sent so far, each as "action/label". */
	protected List<String> events() {
		List<String> events = new ArrayList<>();
		// Asks newTracker for the same id every time and reads its hits; a missing action or label
		// shows as null in the string.
		for (Map<String, String> hit : GoogleAnalytics
				.getInstance(activity.get()).newTracker("UA-00000000-0").hits)
			events.add(hit.get("action") + "/" + hit.get("label"));
		return events;
	}

	/** Sets the real tile of a cell: a plain gem of a colour, or a Star, Diamond or Emerald. */
	protected GemTile paint(int c, int r, Gem.GemKind kind) {
		GemTile tile = play.board.cellAt(c, r).getTile();
		// Cleared first, so a painted cell never keeps an earlier bomb or bonus mark.
		tile.setPulsing(false);
		tile.setSelected(false);
		// Kinds from Star on are special: Star gives 0 and TileKind.STAR, the next kind STAR + 1;
		// any kind before Star is plain and gets its own Gem colour.
		int special = kind.ordinal() - Gem.GemKind.Star.ordinal();
		tile.setKind(special < 0 ? TileKind.PLAIN : TileKind.STAR + special);
		if (special < 0) tile.setColor(new Gem(kind));
		// Rebuilt after every paint so the world's gem lists match the new tiles.
		play.world.rebuildGemLists();
		return tile;
	}

	/**
	 * Paints the whole board plain with no two neighbours of one colour (Yellow and Orange unused)
	 * and fixes the seed of the gems that fall in.
	 */
	protected void paintBoard() {
		play.world.setSeed(1L);
		play.world.setMoves(0);
		Gem.GemKind[] used = { Gem.GemKind.Blue, Gem.GemKind.Red, Gem.GemKind.Purple, Gem.GemKind.Green };
		for (int c = 0; c < play.board.columns; c++)
			for (int r = 0; r < play.board.rows; r++) {
				// Only neighbours earlier in column-major order count, as they are already
				// painted: for (3,2), those in column 2 or with a lower row in column 3.
				Set<Gem.GemKind> taken = new HashSet<>();
				for (Edge e : play.board.cellAt(c, r).getEdges())
					if (e.node.getColumn() < c || e.node.getColumn() == c && e.node.getRow() < r)
						taken.add(e.node.getTile().jewel.kind);
				// The first of the four kinds not taken wins; if all four are taken the cell keeps
				// its tile.
				for (Gem.GemKind kind : used)
					if (!taken.contains(kind)) {
						paint(c, r, kind);
						break;
					}
			}
	}

	private static List<GridCell> around(Node node) {
		List<GridCell> cells = new ArrayList<>();
		for (Edge e : node.getEdges()) cells.add(e.node);
		return cells;
	}

	/** On a painted board, makes Orange three cells that a turn of a triangle at the cell lines up, then turns it. */
	protected void scoringMove(int c, int r) {
		// For each triangle holding b, the other two cells are kept; d must be a neighbour of b
		// outside the triangle that touches others.get(1) but not others.get(0), and then b,
		// others.get(0) and d are painted orange before a 90-degree turn.
		GridCell b = play.board.cellAt(c, r);
		for (Cluster t : play.board.clusters) {
			List<GridCell> others = around(t);
			if (!others.remove(b)) continue;
			for (GridCell d : around(b))
				if (!others.contains(d) && around(d).contains(others.get(1)) && !around(d).contains(others.get(0))) {
					for (GridCell o : Arrays.asList(b, others.get(0), d))
						paint(o.getColumn(), o.getRow(), Gem.GemKind.Orange);
					tapBoard(t.getPosition());
					rotateBoard(t.getPosition(), 90);
					return;
				}
		}
		// Reached only when no triangle at the cell has such a d.
		throw new AssertionError("no triangle at " + c + "," + r);
	}

	/** Taps the HUD undo button, then the Undo popup's Undo button. */
	@SuppressWarnings("unchecked")
	protected void undo() {
		tap(play.ui.undoButton);
		// buttons is a private list of the Undo dialog; its first entry is taken as the Undo
		// button.
		tap(((List<Actor>) field(play.screens.getDialog(PopupTarget.Undo), "buttons")).get(0));
		frames(2);
	}

	/** Paints the board, sets a bomb about to go off in a corner and makes a scoring move, which ends the game. */
	protected void loseGame() {
		paintBoard();
		// The corner bomb has count 1, so the scoring move takes it to 0.
		GemTile bomb = play.board.cellAt(8, 0).getTile();
		bomb.setPulsing(true);
		bomb.setMultiplier(1);
		play.world.rebuildGemLists();
		scoringMove(4, 4);
		until(() -> play.screens.open);
	}

	/** Once the menu has closed from an earlier use, opens it and taps the item at the index. */
	protected void menuItem(int index) {
		// openMenu waits for opened, so a menu still closing from an earlier use is waited out
		// first.
		until(() -> !play.inputHandler.opened);
		openMenu();
		tap((Actor) play.inputHandler.menuItems.get(index));
	}

	/** Starts a new game from the menu's New game item in Emerald or Diamond mode, and waits until its gems have dropped in. */
	@SuppressWarnings("unchecked")
	protected void newGame(boolean emerald) {
		menuItem(1);
		Object dialog = play.screens.getDialog(PopupTarget.NewGame);
		// The mode is chosen by private field name, the first button confirms, and the wait ends
		// once saveManager holds a current game.
		tap((Actor) field(dialog, emerald ? "emeraldOption" : "diamondOption"));
		tap(((List<Actor>) field(dialog, "buttons")).get(0));
		until(() -> play.saveManager.current != null);
	}

	/** Saves the game as an Emerald game and starts again from that save. */
	protected void emeraldGame() {
		// Set on the running controller and saved; restart then launches a new app that reads it
		// back from the same files.
		play.scoreMode = new EmeraldMode(play.app);
		play.saveManager.takeSnapshot();
		restart();
	}

	protected void back() {
		// A full down and up pair, as a hardware key sends it, then two frames.
		activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			// The cast to T is unchecked, so a wrong type shows up only where the result is used.
			return (T) declared(owner, name).get(owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	protected static void setField(Object owner, String name, Object value) {
		try {
			declared(owner, name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field declared(Object owner, String name) {
		// Searches from the runtime class upward, so a subclass field is found before a superclass
		// field of the same name.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// Fails the test when no class in the chain declares the name.
		throw new AssertionError("no field " + name);
	}
}
