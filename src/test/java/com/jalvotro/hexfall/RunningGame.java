package com.jalvotro.hexfall;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.jalvotro.hexfall.game.GameController;
import com.jalvotro.hexfall.game.GameScreen;
import com.jalvotro.hexfall.game.MainGame;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Launches AndroidLauncher as Android would and hands out the game it built (for the rule tests). */
public final class RunningGame {
	public final MainGame game;
	public final GameController controller;

	public RunningGame() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		game = field(launcher, AndroidApplication.class, MainGame.class);
		GameScreen screen = null;
		for (int frame = 0; frame < 120 && screen == null; frame++) {
			frames(1);
			screen = field(game, MainGame.class, GameScreen.class);
		}
		controller = field(screen, GameScreen.class, GameController.class);
	}

	public static void frames(int count) {
		for (int i = 0; i < count; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
	}

	/** The value of the first field declared in owner whose type is or holds a T. */
	private static <T> T field(Object target, Class<?> owner, Class<T> type) {
		try {
			for (Field f : owner.getDeclaredFields()) {
				f.setAccessible(true);
				Object value = f.get(target);
				if (type.isInstance(value)) {
					return type.cast(value);
				}
			}
			return null;
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}
}
