/*
 * Checks what a settled move does to the move counter, the level, the high-score label and
 * save.json, and that save.json brings a game back after a restart. saved() reads the raw file,
 * and the JSON is parsed from its first '{'. board() flattens every cell's tile into a string, so
 * two boards can be compared with equals.
 */
package com.jalvotro.hexfall;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.games.Games;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.Cluster;
import com.jalvotro.hexfall.ui.NumberFormatter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The end of a settled move, and the game kept in save.json across starts. */
public class SaveRestoreTest extends GameHarness {

	private File save() {
		return new File(activity.get().getFilesDir(), "save.json");
	}

	private String saved() throws Exception {
		return new String(Files.readAllBytes(save().toPath()), StandardCharsets.UTF_8);
	}

	private List<String> board() {
		List<String> cells = new ArrayList<>();
		for (int c = 0; c < play.board.columns; c++)
			for (int r = 0; r < play.board.rows; r++) {
				GemTile t = play.board.cellAt(c, r).getTile();
				// Each cell becomes "kind jewel-kind selected pulsing countLabel", in column-major
				// order.
				cells.add(t.kind + " " + t.jewel.kind + " " + t.selected + " " + t.pulsing + " " + t.countLabel);
			}
		return cells;
	}

	@Test
	public void aSettledMoveCountsLevelsShowsTheBestAndSaves() throws Exception {
		// The snapshot taken here comes back after the restart with 49 moves, so the next scoring
		// move reaches 50 and level 2.
		play.scoreTracker.setScore(49);
		play.saveManager.takeSnapshot();
		Games.Leaderboards.best.clear();
		restart();
		back();
		paintBoard();
		// a turn that makes no match counts no move and is not saved
		String before = saved();
		Cluster quiet = play.board.clusters.get(0);
		tapBoard(quiet.getPosition());
		rotateBoard(quiet.getPosition(), 45);
		settle();
		assertEquals(49, play.scoreTracker.moves);
		assertEquals(before, saved());

		scoringMove(4, 4);
		settle();
		long score = play.scoreTracker.score;
		assertEquals(50, play.scoreTracker.moves);
		assertEquals("50", play.ui.movesCounter.getText().toString());
		assertEquals(2, (int) field(play.scoreTracker, "level"));
		// With the leaderboards cleared, the new score is the best, and it is shown in formatted
		// form.
		assertEquals("Highscore: " + NumberFormatter.format("" + score), play.ui.highscoreLabel.getText().toString());
		String text = saved();
		// Anything before the first '{' is skipped before parsing; the move data sit under
		// snapshot.
		JSONObject saved = new JSONObject(text.substring(text.indexOf('{'))).getJSONObject("snapshot");
		assertEquals(score, saved.getLong("score"));
		assertEquals(50, saved.getInt("numberOfMoves"));
	}

	@Test
	public void aValidSaveRestoresTheGameInItsModeAndADamagedOneStartsANewGame() throws Exception {
		emeraldGame();
		back();
		paintBoard();
		scoringMove(4, 4);
		settle();
		List<String> board = board();
		long score = play.scoreTracker.score;
		int blocks = play.scoreTracker.blocksDestroyed;

		// The restart must rebuild the mode, board, score, HUD counter, moves and destroyed blocks
		// from the save.
		restart();
		assertEquals(GameMode.ModeKind.EMERALD, play.scoreMode.getId());
		assertEquals(board, board());
		assertEquals(score, play.scoreTracker.score.longValue());
		assertEquals(score, play.ui.score.longValue());
		assertEquals(NumberFormatter.format("" + score), play.ui.bigCounter.getText().toString());
		assertEquals(1, play.scoreTracker.moves);
		assertEquals(blocks, play.scoreTracker.blocksDestroyed);

		// a save whose checksum does not match its content starts a new game in the last mode
		Files.write(save().toPath(), ("1" + saved()).getBytes(StandardCharsets.UTF_8));
		restart();
		// Score and moves at 0 show that a new game was started, while the mode stays emerald.
		assertEquals(GameMode.ModeKind.EMERALD, play.scoreMode.getId());
		assertEquals(0, play.scoreTracker.score.longValue());
		assertEquals(0, play.scoreTracker.moves);
	}
}
