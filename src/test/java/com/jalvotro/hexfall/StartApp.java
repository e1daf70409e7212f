/*
 * Runs the launcher under Robolectric for a set number of frames and prints the class name of each
 * screen the game shows, for watching a start by hand. It creates the activity first so the first
 * screen can be printed. It then finishes start-up and idles the main looper 16 ms per frame,
 * checking the game's current screen after each frame.
 */
package com.jalvotro.hexfall;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the game in its host: mvn -B -q test -Dtest=StartApp -Dseconds=10 (not part of mvn test). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		ActivityController<AndroidLauncher> launcher = Robolectric.buildActivity(AndroidLauncher.class).create();
		Object game = GameHarness.field(launcher.get(), "listener"), shown = GameHarness.field(game, "current");
		System.out.println("Screen: " + shown.getClass().getSimpleName());
		launcher.start().postCreate(null).resume().visible();
		// Frames run at 60 per second, so the default of 10 seconds gives 600 frames of 16 ms.
		long frames = Long.getLong("seconds", 10L) * 60;
		for (long frame = 0; frame < frames; frame++) {
			Object screen = GameHarness.field(game, "current");
			// Prints only when the screen changes, comparing by identity.
			if (screen != shown) System.out.println("Screen: " + (shown = screen).getClass().getSimpleName());
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
		launcher.pause().stop().destroy();
	}
}
