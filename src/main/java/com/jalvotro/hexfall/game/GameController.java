/*
 * Runs one game session on a hex gem board. The constructor builds the grid, renderer, animator,
 * HUD, dialogs and store, then restores a saved snapshot or takes a first one, and installs the
 * input chain. Touch callbacks (onPress, onRotate, onCancel, onMove) build a selector around the
 * nearest cluster or gem and start a rotation or swap animation, locking input while it plays.
 * When the animator reports a finished sequence, onSequenceFinished resolves the board, counts the
 * move, ticks bombs, shows tutorials or ends the game, and unlocks input. resolveBoard works
 * through matchedCells, the shared set of cells to recheck, pass by pass until a pass marks no
 * cell.
 */
package com.jalvotro.hexfall.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.math.Vector2;
import com.jalvotro.hexfall.animation.ActionSequence;
import com.jalvotro.hexfall.animation.BoardAnimator;
import com.jalvotro.hexfall.animation.CompletionListener;
import com.jalvotro.hexfall.action.SendMessageAction;
import com.jalvotro.hexfall.action.SpawnEffectAction;
import com.jalvotro.hexfall.dialog.BombTutorial;
import com.jalvotro.hexfall.dialog.BreakTutorial;
import com.jalvotro.hexfall.dialog.ComboTutorial;
import com.jalvotro.hexfall.dialog.DialogManager;
import com.jalvotro.hexfall.dialog.DiamondInfoScreen;
import com.jalvotro.hexfall.dialog.DiamondMultiplierTutorial;
import com.jalvotro.hexfall.dialog.EmeraldWinTutorial;
import com.jalvotro.hexfall.dialog.NewGameScreen;
import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;
import com.jalvotro.hexfall.dialog.ScoreScreen;
import com.jalvotro.hexfall.dialog.StorePopup;
import com.jalvotro.hexfall.dialog.TutorialDiamondScreen;
import com.jalvotro.hexfall.dialog.TutorialEmeraldScreen;
import com.jalvotro.hexfall.dialog.TutorialStarScreen;
import com.jalvotro.hexfall.dialog.UndoPopup;
import com.jalvotro.hexfall.mode.EmeraldMode;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.mode.StandardMode;
import com.jalvotro.hexfall.gem.BaseSelector;
import com.jalvotro.hexfall.gem.ChainSelector;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.gem.GemTile.TileKind;
import com.jalvotro.hexfall.gem.PlainSelector;
import com.jalvotro.hexfall.grid.Cluster;
import com.jalvotro.hexfall.grid.Cluster.Orientation;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.Gem.GemKind;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.input.DragInput;
import com.jalvotro.hexfall.input.DragInput.DragListener;
import com.jalvotro.hexfall.menu.MenuController;
import com.jalvotro.hexfall.menu.MenuScreen;
import com.jalvotro.hexfall.services.GameServices;
import com.jalvotro.hexfall.services.GameServices.Achievement;
import com.jalvotro.hexfall.settings.GameSettings;
import com.jalvotro.hexfall.snapshot.SnapshotManager;
import com.jalvotro.hexfall.sound.SoundManager;
import com.jalvotro.hexfall.store.StoreManager;
import com.jalvotro.hexfall.store.StoreManager.UndoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GameController implements CompletionListener, DragListener, MenuController {
	/**
	 * Seeds speed for every controller built after it is set; because it is static and mutable, a
	 * change reaches later controllers as well.
	 */
	public static int startLevel = 5;

	/**
	 * Chosen from the settings variant in the constructor, then replaced by the saved variant when
	 * a save loads.
	 */
	public GameMode scoreMode;
	public GameSettings progress;
	/**
	 * Starts at startLevel; setSpeed changes it only while unlimited undos have not been
	 * purchased.
	 */
	public int speed;
	/**
	 * Work set shared by addToPending, markAll, markPending and resolveBoard: cells plus their
	 * neighbours that the next resolve pass must recheck.
	 */
	public Set<GridCell> matchedCells;
	private GameServices services;
	private InputMultiplexer inputProcessor;
	/**
	 * The rendering-side Board of this package, which wraps the grid Board held in the board
	 * field.
	 */
	public Board world = null;
	public GameContext app;
	/**
	 * Selector for the current press; onPress replaces it each time, and it stays null until the
	 * first press lands near a cell.
	 */
	public BaseSelector activeMove = null;
	public SnapshotManager saveManager;
	public GameHud ui;
	public HighScores highScores;
	public MenuScreen inputHandler;
	public DialogManager screens;
	public PieceFactory pieceFactory = null;
	public BoardAnimator animator = null;
	public Counters scoreTracker;
	/**
	 * Cluster picked by the last successful onPress; onCancel and onMove act only when its
	 * orientation is FOUR.
	 */
	public Cluster hoveredCell = null;
	public com.jalvotro.hexfall.grid.Board board = null;
	/**
	 * Copy of the last pressed point, so onPress(null) can rebuild the selector at the same spot
	 * after a move.
	 */
	public Vector2 touchPoint = null;
	ParticleEffects particles;
	/**
	 * Set while an animation runs; onPress, onRotate, onCancel and onMove return early while it is
	 * true, and onSequenceFinished clears it.
	 */
	public boolean inputLocked = false;
	/**
	 * Number of passes in the last resolveBoard; a value above 1 means a chain reaction, which
	 * counts as a move even for a plain selector.
	 */
	public int cascadeCount = 0;
	/**
	 * Set by checkCombo for a ring of a final kind in a non-default mode; the next completed move
	 * reads it, deletes the save and plays the finish-game animation.
	 */
	public boolean stalled = false;

	/**
	 * Construction order matters: each helper receives objects built before it, so the grid
	 * precedes world, world precedes pieceFactory and particles, and scoreTracker precedes the
	 * animator.
	 */
	public GameController(GameContext app) {
		this.app = app;
		services = app.getGameServices();
		scoreMode = app.getSettings().variant == GameMode.ModeKind.EMERALD ? new EmeraldMode(app) : new StandardMode(app);
		this.board = new com.jalvotro.hexfall.grid.Board(9, 8);
		progress = app.getSettings();
		speed = startLevel;
		world = new Board(this.board, app);
		pieceFactory = new PieceFactory(world, app.getSprites());
		particles = new ParticleEffects(world.stage, 1.0F);
		ui = new GameHud(this, app);
		scoreTracker = new Counters(ui, world.gemFactory, app,this);
		this.animator = new BoardAnimator(world, app.getSoundManager(), particles, scoreTracker, this, app, this);
		inputHandler = new MenuScreen(this, app);
		screens = new DialogManager(this, app);
		world.setKindCount(this.board.rows);
		world.generateBoard();
		matchedCells = new HashSet<GridCell>();
		saveManager = new SnapshotManager(app, world, scoreTracker, this, "save.json", "save.json");
		saveManager.listener = ui;
		// A loaded save wins over the settings: the board is restored and the mode comes from the
		// saved variant, where STANDARD gives StandardMode and any other variant EmeraldMode.
		if (saveManager.load()) {
			saveManager.restore();
			scoreMode = saveManager.variant == GameMode.ModeKind.STANDARD ? new StandardMode(app) : new EmeraldMode(app);
		} else {
			// The generated board is the first snapshot, so the first move can be undone.
			saveManager.takeSnapshot();
		}
		ui.refreshButton();
		// libGDX's InputMultiplexer offers each event to its processors in order, so HUD widgets
		// get touches before DragInput, which is built with this controller as its listener.
		this.inputProcessor = new InputMultiplexer(ui.stage, new DragInput(this));
		this.installInputProcessor();
		// Every dialog is registered here so that showDialogAndFocus and getDialog can later find
		// it by PopupTarget; restartGame casts the NewGame entry back to the NewGameScreen added
		// below.
		BreakTutorial breakTutorial = new BreakTutorial();
		screens.addDialog(breakTutorial);
		TutorialStarScreen starScreen = new TutorialStarScreen();
		screens.addDialog(starScreen);
		final TutorialDiamondScreen diamondScreen = new TutorialDiamondScreen();
		screens.addDialog(diamondScreen);
		final TutorialEmeraldScreen emeraldScreen = new TutorialEmeraldScreen();
		screens.addDialog(emeraldScreen);
		ComboTutorial comboTutorial = new ComboTutorial();
		screens.addDialog(comboTutorial);
		BombTutorial bombTutorial = new BombTutorial();
		screens.addDialog(bombTutorial);
		DiamondMultiplierTutorial multiplierTutorial = new DiamondMultiplierTutorial();
		screens.addDialog(multiplierTutorial);
		NewGameScreen newGameScreen = new NewGameScreen(app);
		screens.addDialog(newGameScreen);
		ScoreScreen scoreScreen = new ScoreScreen();
		screens.addDialog(scoreScreen);
		final UndoPopup undoPopup = new UndoPopup(app);
		screens.addDialog(undoPopup);
		final DiamondInfoScreen diamondInfoScreen = new DiamondInfoScreen();
		screens.addDialog(diamondInfoScreen);
		final EmeraldWinTutorial winTutorial = new EmeraldWinTutorial();
		screens.addDialog(winTutorial);
		final StorePopup storePopup = new StorePopup();
		screens.addDialog(storePopup);
		app.setStoreManager(new StoreManager(app, progress, storePopup));
		// Unlocking undos refreshes the HUD's snapshot state.
		app.getStoreManager().undoListener = new UndoListener() {
			@Override
			public void onUndosUnlocked() {
				ui.onSnapshot();
			}
		};
		// On a first run the basic tutorial opens straight away; openTutorials reopens it later
		// with its second argument true.
		if (!progress.basicTutorialDone) {
			screens.showDialogAndFocus(PopupTarget.TutorialBasic, false);
		}
		highScores = new HighScores(app, this);
		ui.updateHighscore();
	}

	/**
	 * Asks the grid for a match starting at the cell. When the grid returns null, or the match
	 * mixes pulsing and selected gems, the result becomes every gem of the cell's color kind with
	 * hasMatch set to true. Fewer than three cells count as no match: the list is emptied rather
	 * than nulled, so callers test isEmpty. For example, a two-cell result comes back empty.
	 */
	private MatchResult findMatch(GridCell cell) {
		MatchResult candidate = new MatchResult();
		candidate.hasMatch = false;
		candidate.cells = this.board.findMatchFrom(cell);
		if (candidate.cells != null) {
			Iterator<GridCell> iter = candidate.cells.iterator();
			boolean pending = false;
			boolean selected = false;
			while (iter.hasNext()) {
				GridCell value = iter.next();
				if (pending || value.getTile().pulsing)
					pending = true;
				if (selected || value.getTile().selected)
					selected = true;
			}
			// a match holding both kinds of gems is widened to every gem of its color
			if (pending && selected) {
				candidate.cells = null;
			}
		}
		if (candidate.cells == null) {
			candidate.cells = world.findGemsOfKind(cell.getTile().state.getColor().kind);
			for (GridCell value : candidate.cells)
				if (value.getTile().selected)
					value.getTile().needsRefresh = false;
			candidate.hasMatch = true;
		}
		if (candidate.cells.size() < 3) {
			candidate.cells.clear();
		}
		return candidate;
	}

	/**
	 * Splits cells into groups joined through canMerge. It first builds a directed adjacency map
	 * by testing every ordered pair, which takes n squared calls, then peels off one connected
	 * group at a time. The input set is consumed and is empty on return. Example: if A merges with
	 * B and C with nothing, the result is {A, B} and {C}.
	 */
	private List<Set<GridCell>> groupConnected(Set<GridCell> cells) {
		List<Set<GridCell>> outputs = new ArrayList<Set<GridCell>>();
		Map<GridCell, Set<GridCell>> graph = new HashMap<GridCell, Set<GridCell>>();
		for (GridCell node : cells) {
			graph.put(node, new HashSet<GridCell>());
		}
		for (GridCell node1 : cells) {
			for (GridCell node2 : cells) {
				if (node1 != node2 && node1.canMerge(node2)) {
					graph.get(node1).add(node2);
				}
			}
		}
		while (!cells.isEmpty()) {
			Set<GridCell> newGroup = new HashSet<GridCell>();
			// The loop with break only takes one arbitrary remaining cell as the seed of the next
			// group.
			for (GridCell node : cells) {
				collectConnected(newGroup, cells, graph, node);
				break;
			}
			outputs.add(newGroup);
		}
		return outputs;
	}

	/**
	 * Depth-first walk: removing the cell from cells before recursing marks it visited, so each
	 * cell lands in exactly one group. Recursion depth can reach the size of a group.
	 */
	private void collectConnected(Set<GridCell> output, Set<GridCell> cells, Map<GridCell, Set<GridCell>> graph,
			GridCell cell) {
		output.add(cell);
		cells.remove(cell);
		Set<GridCell> neighbors = graph.get(cell);
		for (GridCell node : neighbors) {
			if (cells.contains(node)) {
				collectConnected(output, cells, graph, node);
			}
		}
	}

	/**
	 * Detects a ring, meaning a cell whose six neighbours share a kind, and reports what the
	 * centre becomes. A ring of plain gems makes a STAR, a ring of stars makes the mode's type id,
	 * and any other ring keeps the centre's kind; in a non-default mode that last case sets
	 * stalled and spawnsNew. Cells with fewer than six edges never form a ring. Requires
	 * activeMove to be non-null.
	 */
	private ComboResult checkCombo(final GridCell cell) {
		ComboResult nextGem = new ComboResult();
		nextGem.handled = false;
		nextGem.spawnsNew = false;
		if (cell.getEdges().size() != 6) {
			nextGem.handled = false;
			return nextGem;
		}
		boolean allSame = SameKindChecker.allSameKind(cell.getEdges());
		if (allSame) {
			// Reading the first neighbour's kind is enough because allSameKind has passed.
			if (cell.getEdges().get(0).node.getTile().state.getKind() == TileKind.PLAIN) {
				nextGem.kind = TileKind.STAR;
				nextGem.handled = true;
				services.unlockAchievement(Achievement.StarMaker);
				if (activeMove.getValue() == Orientation.FOUR) {
					services.unlockAchievement(Achievement.DiamondMaster);
				}
				boolean matchedBomb = false;
				for (Edge edge : cell.getEdges()) {
					if (edge.node.getTile().pulsing) {
						matchedBomb = true;
						break;
					}
				}
				// BombTamer needs a pulsing gem either at the centre or among the six neighbours.
				if (cell.getTile().pulsing || matchedBomb) {
					services.unlockAchievement(Achievement.BombTamer);
				}
			} else if (cell.getEdges().get(0).node.getTile().state.getKind() == TileKind.STAR) {
				nextGem.kind = scoreMode.getTypeId();
				nextGem.handled = true;
				services.unlockAchievement(Achievement.DiamondMaker);
			} else if (!scoreMode.isDefault()) {
				// Set on any call that finds such a ring, including the probing calls made from
				// onSequenceFinished.
				stalled = true;
				nextGem.kind = cell.getTile().state.getKind();
				nextGem.handled = true;
				nextGem.spawnsNew = true;
			} else {
				nextGem.kind = cell.getTile().state.getKind();
				nextGem.handled = true;
				services.unlockAchievement(Achievement.Godly);
			}
		}
		return nextGem;
	}

	private void markAll(List<GridCell> cells) {
		for (GridCell value : cells) {
			addToPending(value);
		}
	}

	private void markPending(Set<GridCell> cells) {
		for (GridCell neighbor : cells) {
			addToPending(neighbor);
		}
	}

	/**
	 * Adds the cell and each neighbour; because matchedCells is a set, repeated marks cost
	 * nothing. markAll and markPending are the List and Set forms of this.
	 */
	private void addToPending(GridCell cell) {
		matchedCells.add(cell);
		for (Edge edge : cell.getEdges()) {
			matchedCells.add(edge.node);
		}
	}

	/**
	 * Recounts how many gems of each normal kind are on the board, then makes up to
	 * scoreTracker.groups attempts to turn one of the new plain gems in pieces into a bomb. It
	 * stops early when pieces runs out or when world.movingGems, the list onSequenceFinished
	 * counts down as bombs, already holds groups entries.
	 */
	private void spawnPieces(Set<GemTile> pieces) {
		Board world = this.world;
		// Only normal kinds get a zero entry, so the containsKey test below skips every other
		// kind.
		for (GemKind group : com.jalvotro.hexfall.grid.Gem.normalKinds) {
			world.kindCounts.put(group, 0);
		}
		for (int column = 0; column < world.grid.columns; column++) {
			for (int row = 0; row < world.grid.rows; row++) {
				GridCell cell = world.grid.cellAt(column, row);
				GemKind group = cell.getTile().jewel.kind;
				if (world.kindCounts.containsKey(group)) {
					int count = world.kindCounts.get(group).intValue();
					world.kindCounts.put(cell.getTile().jewel.kind, count + 1);
				}
			}
		}
		for (int count = 0; count < scoreTracker.groups; count++) {
			if (pieces.isEmpty())
				return;
			if (this.world.movingGems.size() >= scoreTracker.groups)
				return;
			GemFactory factory = this.world.gemFactory;
			// Each attempt succeeds when the percent roll is below the bomb chance expressed as
			// a rounded percentage, so a chance of 0 never spawns one.
			if (factory.nextPercent() < Math.round(factory.chance / factory.bombChanceTotal * 100.0F)) {
				if (!pieces.isEmpty()) {
					// prefer the gem with the fewest same-colored gems around it
					int fewest = Integer.MAX_VALUE;
					GemTile spawnTarget = null;
					for (GemTile candidate : pieces) {
						GemKind group = candidate.jewel.kind;
						// Only colors with more than five gems on the board qualify; a color with
						// five or fewer never receives a bomb.
						if (world.kindCounts.get(group).intValue() > 5) {
							GridCell cell = (GridCell) candidate.position;
							com.jalvotro.hexfall.grid.Gem color = cell.getTile().state.getColor();
							// Collects gems of the same color among the neighbours and the
							// neighbours' neighbours; the set keeps cells reached along two paths
							// from being counted twice.
							Set<GridCell> sameColor = new HashSet<GridCell>();
							for (Edge edge : cell.getEdges()) {
								if (edge.node.getTile().jewel.equals(color)) {
									sameColor.add(edge.node);
								}
								for (Edge outer : edge.node.getEdges()) {
									if (outer.node.getTile().jewel.equals(color)) {
										sameColor.add(outer.node);
									}
								}
							}
							int size = sameColor.size();
							// A strict comparison keeps the first candidate found on ties, which
							// follows HashSet iteration order.
							if (size < fewest) {
								spawnTarget = candidate;
								fewest = size;
							}
						}
					}
					if (spawnTarget != null) {
						// Makes the bomb: pulsing on, selected off, and its count set to
						// gemFactory.tiles. Removing it from pieces makes the next attempt pick
						// another gem.
						spawnTarget.setPulsing(true);
						spawnTarget.setSelected(false);
						spawnTarget.setMultiplier(world.gemFactory.tiles);
						world.registerTile((GridCell) spawnTarget.position);
						pieces.remove(spawnTarget);
					}
				}
			}
		}
	}

	/**
	 * Shows at most one tutorial per call, in this priority: star, then diamond or emerald (when
	 * world.isAnimating and the mode matches), then x10 (a DIAMOND on a standard board), then win
	 * (an EMERALD on a non-standard board), then bomb (any bomb present), then combo. The x10 and
	 * win dialogs are shown and return at once; the others go through dialogTarget.
	 */
	private void showTutorialHint() {
		boolean onStandard = scoreMode.getId() == GameMode.ModeKind.STANDARD;
		PopupTarget dialogTarget = null;
		if (!progress.starTutorialDone) {
			dialogTarget = PopupTarget.TutorialStar;
		} else if (!progress.diamondTutorialDone && world.isAnimating() && onStandard) {
			dialogTarget = PopupTarget.TutorialDiamond;
		} else if (!progress.emeraldTutorialDone && world.isAnimating() && !onStandard) {
			dialogTarget = PopupTarget.TutorialEmerald;
		} else {
			if (!progress.x10TutorialDone) {
				boolean x10TutorialAvailable = false;
				for (GemTile gem : world.activeGems) {
					if (gem.kind == TileKind.DIAMOND) {
						x10TutorialAvailable = true;
						break;
					}
				}
				if (x10TutorialAvailable && onStandard) {
					screens.showDialogAndFocus(PopupTarget.TutorialX10, false);
					return;
				}
			}
			if (!progress.winTutorialDone) {
				boolean winTutorialAvailable = false;
				for (GemTile gem : world.activeGems) {
					if (gem.kind == TileKind.EMERALD) {
						winTutorialAvailable = true;
						break;
					}
				}
				if (winTutorialAvailable && !onStandard) {
					screens.showDialogAndFocus(PopupTarget.TutorialWin, false);
					return;
				}
			}
			if (!progress.bombTutorialDone && !world.movingGems.isEmpty()) {
				dialogTarget = PopupTarget.TutorialBomb;
			} else if (!progress.bonusTutorialDone) {
				// The combo hint needs a bomb whose color kind matches a selected gem somewhere on
				// the grid.
				Set<GemKind> activeKinds = new HashSet<GemKind>();
				for (int i = 0; i < world.grid.columns; i++) {
					for (int j = 0; j < world.grid.rows; j++) {
						GridCell cell = world.grid.cellAt(i, j);
						if (cell.getTile().selected) {
							activeKinds.add(cell.getTile().jewel.kind);
						}
					}
				}
				boolean comboTutorialAvailable = false;
				for (GemTile gem : world.movingGems) {
					if (activeKinds.contains(gem.jewel.kind)) {
						comboTutorialAvailable = true;
						break;
					}
				}
				if (comboTutorialAvailable) {
					dialogTarget = PopupTarget.TutorialCombo;
				}
			}
		}
		if (dialogTarget != null) {
			screens.showDialogAndFocus(dialogTarget, false);
		}
	}

	/**
	 * Each pass runs in this order: make rings into new gems, find matches, re-mark the affected
	 * cells, animate fusions, clear ring neighbours and matched cells, then collapse and refill
	 * the affected columns, re-marking whatever moved. Once no cell is marked, bombs are spawned
	 * among the new plain gems, falling gems are locked, achievements are checked and the animator
	 * is completed.
	 */
	private void resolveBoard() {
		// bombCount and starCount add up over all passes: two or more bombs cleared gives
		// BombDestroyer, and two or more stars made gives Mastermind.
		int bombCount = 0;
		cascadeCount = 0;
		Set<GridCell> matched = new HashSet<GridCell>();
		Set<GridCell> groups = new HashSet<GridCell>();
		List<List<GridCell>> fused = new ArrayList<List<GridCell>>();
		List<GridCell> scored = new ArrayList<GridCell>();
		Set<GridCell> nextGemTiles = new HashSet<GridCell>();
		Set<GemTile> spawnGems = new HashSet<GemTile>();
		int starCount = 0;
		while (!matchedCells.isEmpty()) {
			cascadeCount++;
			for (GridCell co : matchedCells) {
				// groups holds the neighbours already used by a ring in this pass, so one of them
				// cannot also act as a ring centre. Locked cells are skipped.
				if (!groups.contains(co) && !co.getTile().state.isLocked()) {
					int currentKind = co.getTile().state.getKind();
					ComboResult tmp = checkCombo(co);
					// A stalling ring (spawnsNew) is not fused; checkCombo has only flagged the
					// game.
					if (tmp.handled && !tmp.spawnsNew) {
						nextGemTiles.add(co);
						if (tmp.kind == TileKind.STAR) {
							starCount++;
							scoreTracker.addStar();
						} else if (tmp.kind == TileKind.DIAMOND) {
							scoreTracker.addDiamond();
						} else if (tmp.kind == TileKind.EMERALD) {
							scoreTracker.addEmerald();
						}
						for (Edge edge : co.getEdges()) {
							groups.add(edge.node);
						}
						// A plain centre is upgraded in place. A special centre keeps its gem, and
						// a fresh gem of the result kind is queued through addToColumn, which
						// takes the centre's getRow value.
						if (currentKind == TileKind.PLAIN) {
							co.getTile().state.setKind(tmp.kind);
							world.registerTile(co);
						} else if (currentKind == TileKind.STAR || currentKind == TileKind.DIAMOND
								|| currentKind == TileKind.EMERALD) {
							GemTile newGem = world.gemFactory.obtain();
							newGem.setKind(tmp.kind);
							world.gemFactory.addToColumn(co.getRow(), newGem);
							if (currentKind == TileKind.STAR) {
								services.unlockAchievement(Achievement.AroundTheStar);
							}
						}
					}
				}
			}
			// Cells already matched this pass are skipped. A color-wide result (hasMatch) goes to
			// scored and is deleted gem by gem; an ordinary cluster goes to fused.
			for (GridCell row : matchedCells) {
				if (!matched.contains(row)) {
					MatchResult remaining = findMatch(row);
					if (!remaining.cells.isEmpty()) {
						for (GridCell point : remaining.cells) {
							matched.add(point);
							point.getTile().state.markMatched();
						}
						if (remaining.hasMatch) {
							for (GridCell tile : remaining.cells) {
								scored.add(tile);
							}
							scoreTracker.onSpecialCluster();
						} else {
							fused.add(remaining.cells);
						}
					}
				}
			}
			// Refills the work set with every matched cell, ring neighbour and ring centre plus
			// their neighbours; together with the dropped cells added by markAll below, these are
			// what the next pass rechecks.
			matchedCells.clear();
			markPending(matched);
			markPending(groups);
			markPending(nextGemTiles);
			// groupConnected empties nextGemTiles, so the clear at the end of the pass finds it
			// already empty. Each connected group fuses in one animation.
			List<Set<GridCell>> groupList = groupConnected(nextGemTiles);
			for (Set<GridCell> newGroup : groupList) {
				animator.animateFusion(newGroup);
			}
			// Ring neighbours are emptied and dropped from spawnGems, so a cleared gem never
			// becomes a bomb.
			for (GridCell cleared : groups) {
				cleared.getTile().state.markMatched();
				spawnGems.remove(cleared.getTile());
				if (cleared.getTile().pulsing) {
					bombCount++;
				}
				cleared.setTile(null);
			}
			// DoubleCluster counts only clusters from the first pass, which the player's move
			// produced directly.
			if (cascadeCount == 1) {
				if (fused.size() >= 2) {
					services.unlockAchievement(Achievement.DoubleCluster);
				}
			}
			animator.animateDeletion(fused);
			if (!scored.isEmpty()) {
				animator.animateIndividualDeletion(scored);
			}
			for (GridCell p : matched) {
				// The null check skips cells already emptied as ring neighbours above.
				if (p.getTile() != null) {
					GemTile g = p.getTile();
					if (g.kind == TileKind.PLAIN) {
						scoreTracker.onPlainRemoved();
						if (g.pulsing) {
							scoreTracker.onBombRemoved();
						}
					}
					p.getTile().state.markMatched();
					spawnGems.remove(p.getTile());
					if (p.getTile().pulsing) {
						bombCount++;
					}
					p.setTile(null);
				}
			}
			// Columns come from the refilled matchedCells, so every column next to a cleared cell
			// collapses. The getRow value is used as the column index, as in addToColumn.
			HashSet<Integer> columns = new HashSet<Integer>();
			for (GridCell col : matchedCells) {
				columns.add(col.getRow());
			}
			for (Integer column : columns) {
				List<GridCell> touched = board.collapseColumn(column.intValue());
				for (GridCell tile : touched) {
					// Cells left empty by the collapse are refilled; new plain gems become bomb
					// candidates, and all touched cells are marked for the next pass.
					if (tile.isEmpty()) {
						world.fillTile(tile);
						if (tile.getTile().state.getKind() == TileKind.PLAIN) {
							spawnGems.add(tile.getTile());
						}
					}
				}
				markAll(touched);
				animator.animateDropDown(column.intValue(), touched);
			}
			// Scratch collections are reset for each pass; bombCount, starCount and spawnGems
			// carry across passes.
			matched.clear();
			fused.clear();
			groups.clear();
			nextGemTiles.clear();
			scored.clear();
		}
		// Bombs are placed only after the cascade settles, among refilled gems that no later pass
		// cleared.
		spawnPieces(spawnGems);
		spawnGems.clear();
		world.lockFallingGems();
		if (bombCount >= 2) {
			services.unlockAchievement(Achievement.BombDestroyer);
		}
		if (starCount >= 2) {
			services.unlockAchievement(Achievement.Mastermind);
		}
		animator.complete();
	}

	@Override
	public GameMode getMode() {
		return scoreMode;
	}

	@Override
	public void onRotate(float degrees) {
		if (inputLocked || activeMove == null || activeMove instanceof ChainSelector || !activeMove.dragging)
			return;
		inputLocked = true;
		float stepAngle = degrees;
		if (degrees < -20) {
			stepAngle = -activeMove.getDelay();
			activeMove.shiftBackward();
		} else if (degrees > 20) {
			stepAngle = activeMove.getDelay();
			activeMove.shiftForward();
		}
		// The selector's gems and their neighbours are marked so that the resolve after the
		// animation rechecks them.
		markAll(activeMove.getGems());
		animator.animateRotation(activeMove, stepAngle);
	}

	public void setSpeed(int increase) {
		if (!progress.unlimitedUndosPurchased) {
			speed = increase;
		}
	}

	@Override
	public void onPress(Vector2 point) {
		if (inputLocked)
			return;
		if (point == null && touchPoint == null)
			return;
		if (point == null) {
			point = touchPoint;
		} else {
			touchPoint = new Vector2(point);
		}
		com.jalvotro.hexfall.grid.Board grid = this.board;
		float touchX = point.x;
		float touchY = point.y;
		com.jalvotro.hexfall.grid.Board.Candidate layoutCandidate = grid.new Candidate();
		layoutCandidate.weight = Double.MAX_VALUE;
		Board.Pending tileCandidate = null;
		layoutCandidate.cell = null;
		for (Cluster cluster : grid.clusters) {
			double dx = touchX - cluster.getX();
			double dy = touchY - cluster.getY();
			double distance = Math.pow(dx, 2.0) + Math.pow(dy, 2.0);
			if (distance < layoutCandidate.weight) {
				layoutCandidate.weight = distance;
				layoutCandidate.cell = cluster;
			}
		}
		// With no clusters at all, nothing can be selected.
		if (layoutCandidate.cell == null) {
			layoutCandidate = null;
		}
		if (layoutCandidate == null)
			return;
		double layoutDistance = layoutCandidate.weight;
		Board world = this.world;
		float gemX = point.x;
		float gemY = point.y;
		Board.Pending search = world.new Pending();
		search.delay = Double.MAX_VALUE;
		search.position = null;
		// THREE and FIVE anchors need all six edges; an anchor of any other orientation is always
		// considered.
		for (GemTile gem : world.activeGems) {
			Cluster anchor = gem.marker;
			// incomplete clusters cannot be selected
			if (anchor.orientation == Orientation.THREE && anchor.getEdges().size() != 6
					|| anchor.orientation == Orientation.FIVE && anchor.getEdges().size() != 6) {
				continue;
			}
			double dx = gemX - anchor.getX();
			double dy = gemY - anchor.getY();
			double distance = Math.pow(dx, 2.0) + Math.pow(dy, 2.0);
			if (distance < search.delay) {
				search.delay = distance;
				search.position = anchor;
			}
		}
		if (search.position != null) {
			tileCandidate = search;
		}
		double tileDistance;
		if (tileCandidate != null) {
			tileDistance = tileCandidate.delay;
		} else {
			tileDistance = Double.MAX_VALUE;
		}
		// When no gem anchor qualifies, tileDistance stays at MAX_VALUE, so the cluster wins.
		double minDistance = Math.min(layoutDistance, tileDistance);
		if (minDistance > Math.pow(com.jalvotro.hexfall.grid.Board.hexWidth, 2.0)) {
			if (activeMove != null) {
				activeMove.clearAll();
			}
			return;
		}
		// The comparison is strict, so on a tie the gem anchor wins.
		hoveredCell = (Cluster) (layoutDistance < tileDistance ? layoutCandidate.cell : tileCandidate.position);
		if (activeMove != null) {
			// The old selector is finished, which hides it, before its replacement is added to the
			// stage.
			activeMove.finishSelection();
		}
		activeMove = pieceFactory.selectorFor(hoveredCell);
		this.world.stage.a(activeMove);
		activeMove.clearAll();
	}

	@Override
	public void onCancel() {
		if (inputLocked || activeMove == null || !activeMove.dragging || hoveredCell == null
				|| hoveredCell.orientation != Orientation.FOUR)
			return;
		ChainSelector chain = (ChainSelector) activeMove;
		if (!(chain.gems.size() > 2)) {
			this.activeMove.refreshSelection();
			return;
		}
		chain.a(false);
		List<GridCell> reversedGems = chain.gems;
		ActionSequence sequence = animator.newSequence("swap");
		if (reversedGems.size() >= 3) {
			int reversedSize = reversedGems.size();
			float delay = 0.0F;
			int index = 0;
			// The DIAMOND_SWAP request is attached only to the first gem's actions and then
			// nulled, so it plays once per swap.
			SendMessageAction soundAction = this.animator.skinLoader.createMusicRequest(SoundManager.DIAMOND_SWAP);
			for (int num = reversedSize - 1; num >= 0; num--) {
				GridCell src = reversedGems.get(num);
				GridCell dst = reversedGems.get(index);
				GemTile tmp = src.getTile();
				b_2 tmp2 = dst.getTile();
				com.badlogic.gdx.scenes.scene2d.actions.SequenceAction action = com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.scenes.scene2d.actions.SequenceAction.class);
				if (soundAction != null) {
					action.a(soundAction);
					soundAction = null;
				}
				action.a(new SpawnEffectAction(this.animator.assets, ParticleEffects.EffectType.SWAP));
				action.a(com.badlogic.gdx.e.a.a.a.a(0.0F, 0.2F, null));
				action.a(com.badlogic.gdx.e.a.a.a.a(tmp2.f_2, tmp2.g_3, 0.0F, null));
				action.a(com.badlogic.gdx.e.a.a.a.b(delay));
				action.a(this.animator.skinLoader.createMusicRequest(SoundManager.DIAMOND_SWAP_UNIT));
				action.a(com.badlogic.gdx.e.a.a.a.a(1.0F, 0.2F, null));
				sequence.addActionThen(tmp, action, null);
				// The delay passed to each gem's actions grows by 0.05: 0, 0.05, 0.10 and 0.15 for
				// four gems.
				delay += 0.05F;
				index++;
			}
			sequence.addListener(this.animator.actionFactory);
			sequence.start();
		}
		// The chain's order is reversed only after the animation has read its source and target
		// cells from the old order.
		chain.reverseChain();
		markAll(activeMove.getGems());
		this.activeMove.refreshSelection();
		inputLocked = true;
	}

	@Override
	public void onMove(Vector2 point) {
		if (inputLocked || activeMove == null || !activeMove.dragging || hoveredCell == null
				|| hoveredCell.orientation != Orientation.FOUR)
			return;
		activeMove.onDrag(point);
	}

	@Override
	public void onSequenceFinished(final ActionSequence sequence) {
		this.animator.resetSequences();
		if (sequence.name == "rotation") {
			inputLocked = true;
			if (activeMove.canSelect()) {
				activeMove.finishSelection();
				resolveBoard();
			} else if (activeMove.isPersistent()) {
				boolean clusterCheck = false;
				for (Edge edge : activeMove.getSelection().getEdges()) {
					GridCell gen = edge.node;
					MatchResult matches = findMatch(gen);
					if (!matches.cells.isEmpty()) {
						clusterCheck = true;
						break;
					}
					if (checkCombo(gen).handled) {
						clusterCheck = true;
						break;
					}
					for (Edge next : gen.getEdges()) {
						if (checkCombo(next.node).handled) {
							clusterCheck = true;
							break;
						}
					}
					if (clusterCheck) {
						break;
					}
				}
				if (clusterCheck) {
					activeMove.finishSelection();
					activeMove.resetPhase();
					resolveBoard();
				} else {
					activeMove.advance();
					animator.animateRotation(activeMove, activeMove.getShift() * activeMove.getDelay());
				}
			}
		} else if (sequence.name == "swap") {
			inputLocked = true;
			activeMove.finishSelection();
			resolveBoard();
		} else if (sequence.name == "introduction") {
			inputLocked = true;
			activeMove.finishSelection();
			resolveBoard();
		} else if (sequence.name == "bomb_explosion") {
			inputHandler.refresh();
			progress.incrementNumberOfGames();
			// The branches are exclusive: 10 or more games gives Experimented, 5 to 9 gives
			// Learner. For example, seven games unlocks Learner only.
			if (progress.numberOfGames.intValue() >= 10) {
				services.unlockAchievement(Achievement.Experimented);
			} else if (progress.numberOfGames.intValue() >= 5) {
				services.unlockAchievement(Achievement.Learner);
			}
			scoreTracker.won = false;
			Long highScore = highScores.getHighScore(scoreMode.getId());
			if (scoreTracker.score > highScore) {
				scoreTracker.newHighScore = true;
			}
			System.out.println("Number of games:  " + progress.numberOfGames.intValue());
			highScores.recordScore(scoreTracker.score);
			screens.showDialogAndFocus(PopupTarget.ScoreScreen, false);
		} else if (sequence.name == "bomb_highlight") {
			inputLocked = false;
			if (activeMove instanceof ChainSelector) {
				onPress(new Vector2(hoveredCell.getX(), hoveredCell.getY()));
			} else {
				onPress(null);
			}
			saveManager.takeSnapshot();
		} else if (sequence.name == "finish_game") {
			inputHandler.refresh();
			progress.incrementNumberOfGames();
			scoreTracker.won = true;
			app.getGameServices().unlockAchievement(Achievement.Champion);
			Long highScore = highScores.getHighScore(scoreMode.getId());
			if (scoreTracker.score > highScore) {
				scoreTracker.newHighScore = true;
			}
			highScores.recordScore(scoreTracker.score);
			app.getTracker().onEvent("Game","Victory");
			screens.showDialogAndFocus(PopupTarget.ScoreScreen, false);
		} else if (activeMove != null) {
			// A finished move. If a stalling ring was found, the save is deleted and the game
			// ends. A move counts when the cascade had more than one pass or the selector value is
			// FOUR: moves + 1 goes to setScore, and the level-up sound plays when level rises.
			if (activeMove.canSelect()) {
				activeMove.finishSelection();
				world.lockFallingGems();
				if (stalled) {
					saveManager.deleteSave();
					animator.animateFinishGame(board);
					return;
				}
				if (cascadeCount > 1 || activeMove.getValue() == Orientation.FOUR) {
					int oldBest = scoreTracker.level;
					scoreTracker.setScore(scoreTracker.moves + 1);
					if (scoreTracker.level > oldBest) {
						scoreTracker.context.getSoundManager().playEffect(SoundManager.LEVEL_UP);
					}
					world.setMoves(scoreTracker.moves);
					if (!world.movingGems.isEmpty()) {
						GridCell explodingBomb = null;
						// Each unlocked bomb counts down by one, floored at 0. Any bomb reaching 0
						// triggers the explosion and deletes the save, so a lost game cannot be
						// resumed.
						for (GemTile gem : world.movingGems) {
							if (!gem.state.isLocked()) {
								gem.setMultiplier(Math.max(gem.countLabel.intValue() - 1, 0));
								if (gem.countLabel.intValue() == 0) {
									explodingBomb = (GridCell) gem.position;
								}
							}
						}
						if (explodingBomb != null) {
							inputLocked = true;
							activeMove.finishSelection();
							animator.animateExplodeBomb(board, world.movingGems);
							saveManager.deleteSave();
							return;
						}
						// With bombs still ticking, the highlight animation runs first; its
						// "bomb_highlight" completion unlocks input, reselects and takes the
						// snapshot.
						animator.animateBombHighlight(world.movingGems);
						showTutorialHint();
						return;
					}
					showTutorialHint();
				}
				inputLocked = false;
				// A chain selector reselects at its cluster centre; other selectors reuse the last
				// touch point.
				if (activeMove instanceof ChainSelector) {
					onPress(new Vector2(hoveredCell.getX(), hoveredCell.getY()));
				} else {
					onPress(null);
				}
				// No snapshot is taken after a single-pass move made with a plain selector.
				if (!(cascadeCount > 1 || activeMove != null && !(activeMove instanceof PlainSelector))) {
					return;
				}
				saveManager.takeSnapshot();
			}
		} else {
			inputLocked = false;
			saveManager.takeSnapshot();
		}
	}

	/**
	 * Hands input to the game's multiplexer; openMenu gives it to the menu, and closeMenu gives it
	 * back.
	 */
	public void installInputProcessor() {
		Gdx.input.a(false);
		Gdx.input.a(this.inputProcessor);
	}

	@Override
	public void closeMenu() {
		MenuScreen menu = this.inputHandler;
		// The game input is reinstalled only when the menu's multiplexer is what Gdx.input.c()
		// returns.
		if (Gdx.input.c() == menu.multiplexer) {
			installInputProcessor();
		}
	}

	@Override
	public void openMenu() {
		MenuScreen menu = this.inputHandler;
		Gdx.input.a(true);
		Gdx.input.a(menu.multiplexer);
	}

	@Override
	public void openTutorials() {
		screens.showDialogAndFocus(PopupTarget.TutorialBasic, true);
	}

	@Override
	public void openStore() {
		screens.showDialogAndFocus(PopupTarget.Store, false);
	}

	@Override
	public void restartGame() {
		// Relies on the NewGame entry being the NewGameScreen registered in the constructor;
		// setVariant(true) is applied before it is shown.
		NewGameScreen currentScreen = (NewGameScreen) screens.getDialog(PopupTarget.NewGame);
		currentScreen.setVariant(true);
		screens.showDialogAndFocus(PopupTarget.NewGame, false);
	}

	/**
	 * Result of findMatch: an empty cells list means no match, and hasMatch marks a color-wide
	 * set, which resolveBoard deletes gem by gem.
	 */
	final class MatchResult {
		public boolean hasMatch;
		public List<GridCell> cells;
	}

	/**
	 * Result of checkCombo: handled means a ring was found, kind is what the centre becomes, and
	 * spawnsNew marks a stalling ring that is not fused.
	 */
	final class ComboResult {
		public int kind;
		public boolean handled;
		public boolean spawnsNew;
	}
}
