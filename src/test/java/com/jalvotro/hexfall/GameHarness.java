package com.jalvotro.hexfall;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jalvotro.hexfall.game.GameController;
import com.jalvotro.hexfall.game.MainGame;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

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
	protected ActivityController<AndroidLauncher> activity;
	protected MainGame game;
	protected GameController play;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AndroidLauncher.class).setup();
		game = field(activity.get(), "listener");
		frames(3);
		play = field(field(game, "screen"), "scene");
	}

	@After
	public void stop() {
		if (!activity.get().isDestroyed()) activity.pause().stop().destroy();
	}

	/** Closes the app and launches it again on the same files. */
	protected void restart() {
		stop();
		start();
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
	}

	protected void seconds(float seconds) {
		frames((int) (seconds * 60));
	}

	protected View view() {
		return ((ViewGroup) activity.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tapScreen(float[] at) {
		touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
		touch(MotionEvent.ACTION_UP, at[0], at[1]);
		frames(2);
	}

	/** Screen point (y down) of a world point of the viewport. */
	protected static float[] toScreen(Viewport viewport, float x, float y) {
		Vector2 origin = viewport.a(new Vector2(0, 0));
		Vector2 unit = viewport.a(new Vector2(1000, 1000));
		float sx = (unit.x - origin.x) / 1000, sy = (unit.y - origin.y) / 1000;
		return new float[] { (x - origin.x) / sx, (y - origin.y) / sy };
	}

	/** Taps the middle of an actor on its stage. */
	protected void tap(Actor actor) {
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
		for (int i = 0; i < path.length; i++) {
			float[] at = toScreen(viewport, path[i].x, path[i].y);
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, at[0], at[1]);
			frames(1);
		}
		float[] end = toScreen(viewport, path[path.length - 1].x, path[path.length - 1].y);
		touch(MotionEvent.ACTION_UP, end[0], end[1]);
		frames(2);
	}

	protected void back() {
		activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
