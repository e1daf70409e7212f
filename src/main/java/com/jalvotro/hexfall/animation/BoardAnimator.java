package com.jalvotro.hexfall.animation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.e.a.a.a;
import com.badlogic.gdx.e.a.b.e;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.s;
import com.jalvotro.hexfall.action.ChainScoreAction;
import com.jalvotro.hexfall.action.CollectAction;
import com.jalvotro.hexfall.action.DriftAction;
import com.jalvotro.hexfall.action.HexAmountAction;
import com.jalvotro.hexfall.action.HexDestroyAction;
import com.jalvotro.hexfall.action.HexFlagAction;
import com.jalvotro.hexfall.action.OrbitAction;
import com.jalvotro.hexfall.action.ScoreAwardAction;
import com.jalvotro.hexfall.action.SendMessageAction;
import com.jalvotro.hexfall.action.SpawnEffectAction;
import com.jalvotro.hexfall.game.Counters;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.game.GameController;
import com.jalvotro.hexfall.game.ParticleEffects;
import com.jalvotro.hexfall.game.ParticleEffects.EffectType;
import com.jalvotro.hexfall.gem.BaseSelector;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.gem.GemTile.TileKind;
import com.jalvotro.hexfall.grid.Board;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.grid.Cluster.Orientation;
import com.jalvotro.hexfall.sound.SoundManager;
import com.jalvotro.hexfall.ui.NumberFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The animation engine using Action instances together with ActionSequence
 */
public final class BoardAnimator {
	public ParticleEffects assets;
	/**
	 * This is the completion listener attached to sequences that end an animation run, not a
	 * factory.
	 */
	public CompletionListener actionFactory;
	/**
	 * The sound manager that creates the music requests for every animation.
	 */
	public SoundManager skinLoader;
	public s<ActionSequence> sequencePool;
	
	private com.jalvotro.hexfall.game.Board game;
	
	private ActionSequence rootSequence;
	private ActionSequence[] cellSequences;
	
	private ArrayList<ActionSequence> pendingSequences;
	private Counters scoreCalculator;
	private b font;
	private b smallFont;
	private Random random;
	private GameController comboState;
	
	/**
	 * Create a new animator for the supplied game and actions.
	 * 
	 * @param game
	 *            the game instance
	 * @param skin
	 *            the sound manager
	 * @param assets
	 *            the particle effects
	 * @param calculator
	 *            the score calculator
	 * @param actionFactory
		 *            - listener for action events
	 * @param context
		 *            - the game context
	 * @param comboState
		 *            - the combo state instance
	 */
	public BoardAnimator(com.jalvotro.hexfall.game.Board game, SoundManager skin, ParticleEffects assets, Counters calculator, CompletionListener actionFactory
			, GameContext context, GameController comboState) {
		
		this.game = null;
		this.rootSequence = null;
		this.cellSequences = null;
		this.pendingSequences = null;
		this.assets = null;
		
		this.game = game;
		this.actionFactory = actionFactory;
		this.skinLoader = skin;
		this.assets = assets;
		this.scoreCalculator = calculator;
		// Font size is 70% of the row height, truncated to int; a row height of 40 gives 28.
		this.font = context.getFonts().getFont((int) (Board.rowHeight * 0.7f), true);

		this.font.a(com.badlogic.gdx.graphics.b.c);
		// Built with the same size and colour as font, so both labels currently render alike.
		this.smallFont = context.getFonts().getFont((int) (Board.rowHeight * 0.7f), true);
		this.smallFont.a(com.badlogic.gdx.graphics.b.c);
		this.comboState = comboState;
		random = new Random();
		pendingSequences = new ArrayList<ActionSequence>();

		// Every pooled sequence is built with a reference to this same pool.
		sequencePool = new s<ActionSequence>() {
			@Override
			public final ActionSequence a() {
				return new ActionSequence(sequencePool);
			}
		};
		
		// Must run last, because resetSequences reads game.grid and clears pendingSequences, which
		// are set above.
		resetSequences();
	}

	/**
	 * Create an individual scoring action sequence for a single cell
	 * 
	 * @param cell
	 *            - the grid cell
	 * @param delay
	 *            - the delay for the destroy action
	 * @return the action, or null if the cell holds no tile
	 */
	private Action createCellAction(GridCell cell, float delay) {
		if(cell.getTile() == null) {
			return null;
		}
		
		return a.a(
				a.b(delay),
				a.b(new HexFlagAction(),
						a.a(com.badlogic.gdx.math.c.x),
						a.a(cell.getX(),
								cell.getY(), 0.15f, com.badlogic.gdx.math.c.x),
						new SpawnEffectAction(assets, EffectType.DESTRUCTION)));
	}
	
	/**
	 * Add a sequence to the sequence cache. Only the sequences which are directly
	 * dependent for the given sequence are added.
	 * 
	 * @param sequence
	 *            - the sequence
	 */
	private void addSequence(ActionSequence sequence) {
		// Dependencies are added in a loop before the slots are overwritten. With one loop,
		// duplicate ids such as [3, 3] would make the sequence depend on itself. Every id must be
		// below game.grid.rows.
		for(Integer id: sequence.ids) {
			sequence.addDependency(cellSequences[id]);
		}
		for(Integer id: sequence.ids) {
			// Each slot keeps the latest sequence touching that index, so the next sequence there
			// waits for this one.
			cellSequences[id] = sequence;
		}
		pendingSequences.add(sequence);
	}

	/**
	 * Add floating score text for the neighbors of the given cell to the
	 * sequence, plus a multiplier label if a diamond is among them.
	 * 
	 * @param highlight
	 *            - the cell whose neighbors are scored
	 * @param sequence
	 *            - the sequence to modify
	 */
	private void addMatchLabels(GridCell highlight, ActionSequence sequence) {
		List<GemTile> tiles = new ArrayList<GemTile>();
		final b font = this.font;

		boolean unmet = false;

		// Only neighbours with a tile are scored; one diamond among them is enough for the x2
		// label.
		for (Edge edge: highlight.getEdges()) {
			GridCell cell = edge.node;

			if (cell.getTile() != null) {
				tiles.add(cell.getTile());

				if (cell.getTile().state.getKind() == TileKind.DIAMOND) {
					unmet = true;
				}
			}
		}

		Long amount = scoreCalculator.scoreFor(tiles);
		final e.a style = new e.a(font, com.badlogic.gdx.graphics.b.c);

		final e label = new e(NumberFormatter.format(amount.toString()), style);
		label.b(1);
		label.a(false);
		label.a(highlight.getX() - label.h_3 / 2, highlight.getY());
		game.stage.a(label);
		sequence.addAction(
				label,
				a.a(a.b(0.8f), new HexDestroyAction(), new ChainScoreAction(tiles, scoreCalculator),
						a.b(a.a(true),
								a.b(0.0f, Board.rowHeight * 1.5f, 1.0f, null),
								a.a(0.5f, 1.0f, null)), 
						a.a(0.0f, 0.05f, null),
						a.a()));
		
		if(unmet) {
			final e.a multiplierStyle = new e.a(smallFont, com.badlogic.gdx.graphics.b.c);

			final e multiplierLabel = new e("x2", multiplierStyle);
			multiplierLabel.b(1);
			multiplierLabel.a(false);
			multiplierLabel.i(0.5f);
			multiplierLabel.a(highlight.getX() - multiplierLabel.h_3 / 2, highlight.getY() - multiplierLabel.i_2 / 2);
			game.stage.a(multiplierLabel);
			sequence.addAction(
					multiplierLabel,
					a.a(a.b(0.8f), new HexDestroyAction(), 
							a.b(a.a(true),
									new DriftAction()),
							a.b(a.b(0.0f, Board.rowHeight * 1.5f, 1.0f, null),
									a.a(0.5f, 1.0f, null),
									new SpawnEffectAction(assets, EffectType.SWAP)),
							a.a(0.0f, 0.05f, null),
							a.a()));
			
			// Raised by 2 for each call that finds a diamond neighbour, not for each diamond.
			comboState.setSpeed(comboState.speed + 2);
		}
	}

	/**
	 * Add floating text and animations to the start of the sequence for
	 * destroyed clusters.
	 * 
	 * @param cluster
	 *            - the destroyed cells
	 * @param sequence
	 *            - the sequence to modify
	 */
	private void addGroupLabel(List<GridCell> cluster, ActionSequence sequence) {
		addGroupScore(cluster, sequence, 0.0f, 1);
	}

	/**
	 * Add floating text and animations to the start of the sequence for
	 * destroyed clusters.
	 * 
	 * @param cluster
	 *            - the destroyed cells
	 * @param sequence
	 *            - the sequence to modify
	 * @param delay
	 *            - the delay before the label is shown
	 * @param multiplier
	 *            - the score multiplier
	 */
	private void addGroupScore(List<GridCell> cluster, ActionSequence sequence, float delay, int multiplier) {
		List<GemTile> tiles = new ArrayList<GemTile>();
		final b font = this.font;

		float x = 0;
		float y = 0;
		for (GridCell c: cluster) {
			x += c.getX();
			y += c.getY();
			
			if(c.getTile() != null) {
				tiles.add(c.getTile());
			}
		}
		
		// This is the average of every cell position, including cells without a tile; cells at x
		// 10 and 30 give 20. Callers pass non-empty clusters.
		x = x / cluster.size();
		y = y / cluster.size();

		// The multiplier is 1 from addGroupLabel and 3 at the end of the game.
		Long amount = scoreCalculator.scoreFor(tiles, multiplier);
		final e.a style = new e.a(font, com.badlogic.gdx.graphics.b.c);

		final e label = new e(NumberFormatter.format(amount.toString()), style);
		label.b(1);
		label.a(false);
		label.a(x - label.h_3 / 2, y - label.i_2 / 2);
		game.stage.a(label);
		sequence.addAction(label, a.a(a.b(delay), new HexDestroyAction(), new ScoreAwardAction(tiles, scoreCalculator, multiplier),
				a.b(a.a(true), a.b(0.0f, Board.rowHeight * 1.5f, 1.0f, null),
						a.a(0.5f, 1.0f, null)), a.a(0.0f, 0.05f, null), a.a()));
	}

	/**
	 * Create a new named sequence.
	 * 
	 * @param description
	 *            - a short description
	 * @return the sequence
	 */
	public ActionSequence newSequence(String description) {
		// Sequences come from the pool, so only the name is reset here.
		ActionSequence sequence = sequencePool.c();
		sequence.name = description;
		return sequence;
	}

	/**
	 * Create the end sequence that waits for all pending sequences and the
	 * root sequence, then start the root sequence.
	 * 
	 */
	public void complete() {
		ActionSequence endSequence = newSequence("end");
		// The listener sits only on the end sequence, so it fires once after every pending
		// sequence and root.
		for(ActionSequence seq: pendingSequences) {
			endSequence.addDependency(seq);
		}
		endSequence.addDependency(rootSequence);
		endSequence.addListener(actionFactory);
		// Only root is started here. resetSequences fills every slot with root, so each sequence
		// registered through addSequence depends on root directly or through earlier ones.
		rootSequence.start();
	}

	/**
	 * Animate the deletion of clusters, adding one sequence per cluster to the
	 * current animation sequence.
	 * 
	 * @param clusters
	 *            - the clusters to delete
	 */
	public void animateDeletion(List<List<GridCell>> clusters) {
		for (List<GridCell> cluster: clusters) {
			ActionSequence sequence = newSequence("deletion");

			boolean unmet = false;

			for (GridCell cell: cluster) {
				GemTile tile = cell.getTile();

				// One pulsing tile is enough to play the bomb sound for the whole cluster.
				if (tile != null && tile.pulsing) {
					unmet = true;
					break;
				}
			}
			
			SendMessageAction musicEvent;
			
			if(unmet) {
				musicEvent = skinLoader.createMusicRequest(SoundManager.BOMB_REMOVAL);
			} else {
				musicEvent = skinLoader.createMusicRequest(SoundManager.CLUSTER);
			}
			
			for (GridCell cell: cluster) {
				GemTile tile = cell.getTile();

				if (tile != null) {
					ParallelAction action = a.b(
							new HexFlagAction(),
							new SpawnEffectAction(assets, EffectType.DESTRUCTION),
							a.a(com.badlogic.gdx.math.c.x),
							a.a(cell.getX(),
							cell.getY(), 0.15f, com.badlogic.gdx.math.c.x));
							
					if(musicEvent != null) {
						action = a.a(action, musicEvent);
						// Clearing the request attaches the sound to the first tile only, so it
						// plays once per cluster.
						musicEvent = null;
					}
					
					sequence.addActionThen(tile, 
							action,
							new CollectAction(game));
					sequence.addId(cell.getRow());
				}
			}

			// A cluster with no tiles gets no label and is not registered.
			if (!sequence.actions.isEmpty()) {
				addGroupLabel(cluster, sequence);
				addSequence(sequence);
			}
		}
	}

	/**
	 * Create animations for introduced actors. This will position them at their
	 * correct position and then ease them in using the applicable begin action.
	 * 
	 * @param columnIndex
	 *            - the index of the column
	 * @param cells
	 *            - the introduced cells
	 * @param delay
	 *            - the delay added to every actor
	 */
	public void animateIntroduction(int columnIndex, List<GridCell> cells, float delay) {
		if (cells.isEmpty()) {
			return;
		}

		ActionSequence sequence = newSequence("introduction");
		sequence.addId(columnIndex);
		float waitTime = 0.0f;

		for (int i = 0; i < cells.size(); i++) {
			GridCell cell = cells.get(i);
			b_2 actor = cell.getTile();

			// Cells further left travel longer; with 8 columns, column 2 takes 0.08 × 7 = 0.56 s.
			// Cells start 0.25 s apart, plus delay.
			float inDuration = 0.08f * (game.grid.columns + 1 - cell.getColumn());

			sequence.addActionThen(actor,
					a.a(a.b(waitTime + delay),
							a.a(true), a.a(cell.getX() - actor.h_3
							/ 2, cell.getY() - actor.i_2 / 2, inDuration,
							com.badlogic.gdx.math.c.g), skinLoader.createMusicRequest(SoundManager.DROP_DOWN)), null);
			waitTime += 0.25f;
		}

		addSequence(sequence);
	}

	/**
	 * Create drop down animations for actors which should drop down after
	 * spawning.
	 * 
	 * @param columnIndex
	 *            The index of the column.
	 * @param cells
	 *            - the introduced cells
	 */
	public void animateDropDown(int columnIndex, List<GridCell> cells) {
		if (cells.isEmpty()) {
			return;
		}

		ActionSequence sequence = newSequence("drop-down");
		sequence.addId(columnIndex);
		float waitTime = 0.0f;

		for (int i = 0; i < cells.size(); i++) {
			GridCell cell = cells.get(i);
			GemTile actor = cell.getTile();

			// A dropping tile starts from columns + 1, other tiles from their drop row. A drop row
			// of 5 at column 2 takes 0.11 × 3 = 0.33 s.
			float inDuration = 0.11f * ((actor.state.isLocked() ? game.grid.columns + 1 : actor.state.getDropRow()) - cell.getColumn());

			sequence.addActionThen(actor, a.a(a.b(waitTime),
					a.a(true), a.a(cell.getX() - actor.h_3
							/ 2, cell.getY() - actor.i_2 / 2, inDuration,
							com.badlogic.gdx.math.c.g), skinLoader.createMusicRequest(SoundManager.DROP_DOWN)), null);
			if(actor.state.isLocked()) {
				waitTime += 0.2f;
				// The flag is cleared once scheduled, so a later call treats this tile as not
				// dropping. Dropping tiles are staggered by 0.2 s, others by 0.1 s.
				actor.state.setLocked(false);
			} else {
				waitTime += 0.1f;
			}
		}

		addSequence(sequence);
	}

	/**
	 * Create animations for cluster rotation. This will rotate the cells and
	 * start a new sequence based on the current rotation value and given
	 * relative rotation angle.
	 * 
	 * @param cluster
	 *            the cluster
	 * @param angle
	 *            the relative angle
	 */
	public void animateRotation(final BaseSelector cluster, float angle) {
		ActionSequence sequence = newSequence("rotation");
		SendMessageAction action = null;

		for (Edge edge: cluster.getCells()) {
			GemTile tile = edge.node.getTile();
			OrbitAction orbit = new OrbitAction();
			orbit.center = new i(cluster.getSelection().getX(), cluster.getSelection().getY());
			orbit.speed = angle;
			orbit.duration = 0.15f;
			ParallelAction ga = a.a(orbit,
					a.a(tile.position.getX() - Board.hexWidth / 2.0f,
							tile.position.getY() - Board.rowHeight / 2.0f, 0.0f, null));
			
			// Only STAR and EMERALD tiles get the extra step built from the angle.
			if (tile.kind == TileKind.STAR || tile.kind == TileKind.EMERALD) {
				ga = a.b(a.a(angle), ga);
			}

			// The rotation sound is attached to the first tile only.
			if(action == null) {
				String key = SoundManager.REGULAR_ROTATION;
				
				if(cluster.getValue() == Orientation.THREE) {
					key = SoundManager.STAR_ROTATION;
				}
				
				action = skinLoader.createMusicRequest(key);
				ga = a.a(action, ga);
			}
			
			tile.a(Integer.MAX_VALUE);
			sequence.addActionThen(tile, ga, null);
		}

		cluster.a(Integer.MAX_VALUE);
		sequence.addActionThen(cluster, a.a(a.a(angle)), null);
		GemTile center = cluster.getSelection().tile2;

		if (center != null) {
			sequence.addActionThen(center, a.a(angle), null);
		}

		// Rotation bypasses root and addSequence; it starts at once and notifies the listener
		// itself.
		sequence.addListener(actionFactory);
		sequence.start();
	}

	/**
	 * Animates the finishing of the game by scoring and removing every cell
	 * of the board after a random delay.
	 * 
	 * @param context
	 *            - the board
	 */
	public void animateFinishGame(Board context) {
		SendMessageAction musicRequest = skinLoader.createMusicRequest(SoundManager.CLUSTER);
		ActionSequence fullScoring = newSequence("finish_game");
		List<GridCell> cells = new ArrayList<GridCell>();
		SequenceAction scoringAction = null;

		for (int x = 0; x < context.columns; x++) {
			for (int y = 0; y < context.rows; y++) {
				GridCell cell = context.cellAt(x, y);
				GemTile tile = cell.getTile();
				if (tile == null) {
					continue;
				}

				// The list holds only the current cell, so each cell is scored alone with
				// multiplier 3.
				cells.add(cell);
				// Each cell starts after a random delay in [0, 3) seconds.
				float delay = random.nextFloat() * 3.0f;
				scoringAction = (SequenceAction) createCellAction(cell, delay);
				addGroupScore(cells, fullScoring, delay,
						3);
				cells.remove(cell);

				// Each cell's action gets its own music request.
				scoringAction.a(musicRequest);
				musicRequest = skinLoader.createMusicRequest(SoundManager.CLUSTER);
				fullScoring.addActionThen(tile, scoringAction,
						a.a());
			}
		}

		if (scoringAction != null) {
			// This extra step lands on the last cell visited, which need not be the last to play.
			scoringAction.a(a.b(1.0f));
		}

		fullScoring.addListener(actionFactory);
		fullScoring.start();
	}

	/**
	 * Animate the bomb explosion.
	 * 
	 * @param bomb
	 *            - the board
	 * @param remainingBombs
	 *            - the bombs to shake before the explosion
	 */
	public void animateExplodeBomb(Board bomb, Set<GemTile> remainingBombs) {
		SendMessageAction musicRequest = skinLoader.createMusicRequest(SoundManager.BOMB_COUNTDOWN);
		ActionSequence sequence = newSequence("explodeBomb");

		for (GemTile tile: remainingBombs) {
			// Only bombs whose count has reached zero or below shake.
			if (tile.countLabel.intValue() <= 0) {
				SequenceAction shakeAction = new SequenceAction();

				if(musicRequest != null) {
					shakeAction.a(musicRequest);
					musicRequest = null;
				}
				
				shakeAction.a(a.a(1.2f, 1.2f));

				// Each offset is followed by its negation, so the bomb returns to its start after
				// every pair. Offsets lie in [-7.5, 7.5).
				for (int i = 0; i < 25; i++) {
					float xx = random.nextFloat() - 0.5f;
					float yy = random.nextFloat() - 0.5f;
					float multi = 15;

					shakeAction.a(a.b(xx * multi, yy * multi, 0.0f, null));
					shakeAction.a(a.b(-(xx * multi), -(yy * multi), 0.0f, null));
				}

				shakeAction.a(a.a(1.0f, 1.0f));
				sequence.addActionThen(tile, shakeAction, null);
			}
		}

		musicRequest = skinLoader.createMusicRequest(SoundManager.BOMB_EXPLODE);
		ActionSequence bombSequence = newSequence("bomb_explosion");

		for (int x = 0; x < bomb.columns; x++) {
			for (int y = 0; y < bomb.rows; y++) {
				GridCell cell = bomb.cellAt(x, y);
				GemTile tile = cell.getTile();
				if (tile == null) {
					continue;
				}
				SequenceAction scoringAction = (SequenceAction) createCellAction(cell, 0.0f);

				if(musicRequest != null) {
					scoringAction.a(musicRequest);
					musicRequest = null;
				}

				// Only cell (0, 0) gets the explosion sound and the extra step.
				if (x == 0 && y == 0) {
					scoringAction.a(a.b(1.0f));
				}

				bombSequence.addActionThen(tile, scoringAction, a.a());
			}
		}

		// Only the shake sequence is started; the explosion and the listener depend on it.
		bombSequence.addDependency(sequence);
		bombSequence.addListener(actionFactory);
		sequence.start();
	}

	/**
	 * Adds a sequence for marking of the remaining bombs.
	 * 
	 * @param remainingBombs
	 *            - the bombs to mark
	 */
	public void animateBombHighlight(Set<GemTile> remainingBombs) {
		ActionSequence sequence = newSequence("bomb_highlight");
		SendMessageAction musicRequest = skinLoader.createMusicRequest(SoundManager.BOMB_COUNTDOWN);

		for (GemTile tile: remainingBombs) {
			// Destroyed bombs are skipped. Here 18 pairs are used instead of the 25 used before an
			// explosion.
			if (!tile.state.isMatched()) {
				SequenceAction shakeAction = new SequenceAction();
				
				if(musicRequest != null) {
					shakeAction.a(musicRequest);
					musicRequest = null;
				}
				
				shakeAction.a(a.a(1.2f, 1.2f));

				for (int i = 0; i < 18; i++) {
					float xx = random.nextFloat() - 0.5f;
					float yy = random.nextFloat() - 0.5f;
					float multi = 15;

					shakeAction.a(a.b(xx * multi, yy * multi, 0.0f, null));
					shakeAction.a(a.b(-(xx * multi), -(yy * multi), 0.0f, null));
				}

				shakeAction.a(a.a(1.0f, 1.0f));
				sequence.addActionThen(tile, shakeAction, null);
			}
		}

		sequence.addListener(actionFactory);
		sequence.start();
	}

	/**
	 * Reset all sequences and create a new root sequence.
	 */
	public void resetSequences() {
		this.rootSequence = newSequence("root");
		// The array is sized by rows, and every slot starts at root, so the first sequence at any
		// index waits for root.
		this.cellSequences = new ActionSequence[game.grid.rows];
		
		for(int cy = 0; cy < game.grid.rows; cy++) {
			cellSequences[cy] = rootSequence;
		}
		
		this.pendingSequences.clear();
	}

	/**
	 * Animate the deletion of the given cells, each with its own score label.
	 * 
	 * @param cs
	 *            - the cells to delete
	 */
	public void animateIndividualDeletion(List<GridCell> cs) {
		ActionSequence sequence = newSequence("individualDeletion");
		SendMessageAction musicMessage = skinLoader.createMusicRequest(SoundManager.COLOR_REMOVAL);
		List<GridCell> localList = new ArrayList<GridCell>();
		
		for(GridCell cell: cs) {
			GemTile t = cell.getTile();

			if (t != null) {
				ParallelAction gAction = a.b(
						new HexFlagAction(),
						new SpawnEffectAction(assets, EffectType.DESTRUCTION),
						a.a(com.badlogic.gdx.math.c.x),
						a.a(cell.getX(),
						cell.getY(), 0.15f, com.badlogic.gdx.math.c.x));

				if (musicMessage != null) {
					gAction = a.a(gAction, musicMessage);
					musicMessage = null;
				}

				CollectAction collectAction = new CollectAction(game);

				// The one-element list is reused, so each tile gets its own label instead of one
				// per group.
				localList.add(cell);
				addGroupLabel(localList, sequence);
				localList.clear();

				sequence.addActionThen(t, gAction,
						collectAction);
				sequence.addId(cell.getRow());
			}
		}
		
		// This is registered even when no cell had a tile; then it has no ids and only joins the
		// pending list.
		addSequence(sequence);
	}

	/**
	 * Create animations for fusion.
	 * 
	 * @param cellsToFuse
	 *            the cells to fuse
	 */
	public void animateFusion(Set<GridCell> cellsToFuse) {
		Set<GemTile> toExpired = new HashSet<GemTile>();
		ActionSequence sequence = newSequence("fusion");
		GemTile mainTile;

		for (GridCell cell: cellsToFuse) {
			for (Edge edge: cell.getEdges()) {
				GridCell neighbor = edge.node;

				// A neighbour shared by two fused cells is already animated, so a copy is put on
				// the stage to run this animation instead.
				if (toExpired.contains(neighbor.getTile())) {
					GemTile baseTile = neighbor.getTile();
					GemTile existing = new GemTile(baseTile);
					existing.font = game.gemFactory.font;
					existing.setPosition(baseTile.position);
					existing.alignToPosition();
					game.stage.a(existing);
					existing.a(false);
					mainTile = existing;
				} else {
					mainTile = neighbor.getTile();
				}

				toExpired.add(mainTile);

				// add scale growth, loss of opacity and a short movement to
				// the neighbor
				i swapAmount = new i(neighbor.getX() - cell.getX(), neighbor.getY()
						- cell.getY());

				swapAmount.a(swapAmount.a() * 0.08f);
				SequenceAction moveBack = a.a(new HexDestroyAction(), 
						a.b(a.a(1.0f, 0.0f, null), a.a(0.0f, 0.8f,
								com.badlogic.gdx.math.c.g),
								a.b(swapAmount.d, swapAmount.e, 0.8f, com.badlogic.gdx.math.c.g),
								a.c(1.3f, 1.3f, 0.8f, com.badlogic.gdx.math.c.g)));
				
				SequenceAction dropBack = a.a(a.b(1.0f));

				// Only the original tile is collected; copies get no collect step.
				dropBack.a((mainTile == neighbor.getTile()) ? new CollectAction(game) : a.a());
				sequence.addActionThen(mainTile, moveBack, dropBack);
				sequence.addId(neighbor.getRow());
			}

			String key = SoundManager.FUSION_DIAMOND;

			// PLAIN tiles play the star fusion sound; every other kind plays the diamond sound.
			if(cell.getTile().kind == TileKind.PLAIN) {
				key = SoundManager.FUSION_STAR;
			}
			
			SequenceAction scoringAction = a.a(
					skinLoader.createMusicRequest(key), new HexDestroyAction(),
					// scale up the cell for a brief moment and
					// then reset
					// it to normal size
					new HexAmountAction(cell.getTile().state.getKind()),
					a.c(1.3f, 1.3f, 0.8f, com.badlogic.gdx.math.c.g), a.c(1.0f, 1.0f, 0.0f,
							com.badlogic.gdx.math.c.g));
			// The neighbour labels are added before the fused cell's own action.
			addMatchLabels(cell, sequence);
			sequence.addActionThen(cell.getTile(), scoringAction, null);
			sequence.addId(cell.getRow());
		}

		addSequence(sequence);
	}
}
