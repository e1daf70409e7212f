/*
 * Checks what the game reports to Play Games achievements, analytics events and the crash handler,
 * and that the Play Games client follows the activity's start and stop. The first test builds a
 * star by painting the board. The second installs a recording handler before the restart so that
 * the launcher wraps it, and puts the old handler back in finally so other tests are unaffected.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.Gem.GemKind;
import com.jalvotro.hexfall.grid.GridCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** What the launcher's outside services hear from the game. */
public class ServicesTest extends GameHarness {

	@Test
	public void aStarMadeByAMoveUnlocksStarMakerUnderItsPlayGamesId() {
		back();
		paintBoard();
		// five of the six neighbours of (4,3) are orange; turning a triangle brings an orange to the sixth
		GridCell gap = play.board.cellAt(4, 4), a = play.board.cellAt(5, 4), b = play.board.cellAt(5, 5);
		for (Edge e : play.board.cellAt(4, 3).getEdges())
			if (e.node != gap) paint(e.node.getColumn(), e.node.getRow(), GemKind.Orange);
		paint(5, 5, GemKind.Orange);
		// The tap point is the mean of the centres of gap, a and b, which is the middle of their
		// triangle. Turning there moves the orange from (5,5) into gap.
		Vector2 at = new Vector2((gap.getX() + a.getX() + b.getX()) / 3, (gap.getY() + a.getY() + b.getY()) / 3);
		tapBoard(at);
		rotateBoard(at, 45);
		settle();
		assertTrue(Games.Achievements.unlocked.contains(activity.get().getString(R.string.achievement_star_maker)));
	}

	@Test
	public void theStartReportsTheSettingsAndACrashReachesTheHandlerItWraps() {
		// At start, the enabled sound and music settings and the diamond variant are reported;
		// colourblind, which is off, is not.
		assertTrue(events().containsAll(List.of("Settings/Sound", "Settings/Music", "GameVariant/Diamond")));
		assertFalse(events().contains("Settings/Colorblind"));

		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> passedOn = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
		try {
			restart();
			RuntimeException crash = new RuntimeException("crash");
			// The handler that the launcher installed over the recorder must log an analytics
			// exception hit and pass the same throwable on to the recorder.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(List.of(crash), passedOn);
			List<Map<String, String>> hits = GoogleAnalytics.getInstance(activity.get()).newTracker("UA-00000000-0").hits;
			assertEquals("exception", hits.get(hits.size() - 1).get("type"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void playGamesConnectsOnStartAndDisconnectsOnStop() {
		// The client reached through gameHelper connects on start, disconnects on stop and
		// connects again on the next start.
		GoogleApiClient client = ((GameHelper) field(activity.get(), "gameHelper")).getApiClient();
		assertTrue(client.isConnected());
		activity.pause().stop();
		assertFalse(client.isConnected());
		activity.start().resume();
		assertTrue(client.isConnected());
	}
}
