/*
 * Builds the tutorial's scripted board animation. The public step methods change the Board model,
 * the selector and the tracked gem sets at once, and append ActionSequence objects that replay
 * those changes on gems, selectors and the finger highlight. Several methods first queue helper
 * sequences such as deselects, highlight moves, pulses and selection resets, so playback order
 * follows the queue, not the call that returned a sequence. The stage must be attached before
 * anything that touches ticker, and layoutBoard must run before any pack step. runSequences chains
 * and starts the queue, while reset and clearBoard discard it.
 */
package com.jalvotro.hexfall.animation;

import com.badlogic.gdx.e.a.a.a;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.jalvotro.hexfall.action.HexAmountAction;
import com.jalvotro.hexfall.action.HexDecrementAction;
import com.jalvotro.hexfall.action.HexDestroyAction;
import com.jalvotro.hexfall.action.HexFlagAction;
import com.jalvotro.hexfall.action.OrbitAction;
import com.jalvotro.hexfall.action.ResetAction;
import com.jalvotro.hexfall.action.ScaledTravelAction;
import com.jalvotro.hexfall.action.SetLockedAction;
import com.jalvotro.hexfall.action.SpawnEffectAction;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.game.GemFactory;
import com.jalvotro.hexfall.game.ParticleEffects;
import com.jalvotro.hexfall.game.PieceFactory;
import com.jalvotro.hexfall.gem.AlternatingSelector;
import com.jalvotro.hexfall.gem.BaseSelector;
import com.jalvotro.hexfall.gem.ChainSelector;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.gem.GemTile.TileKind;
import com.jalvotro.hexfall.grid.Board;
import com.jalvotro.hexfall.grid.Cluster;
import com.jalvotro.hexfall.grid.Edge;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.grid.Gem.GemKind;
import com.jalvotro.hexfall.settings.GameSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Methods queue ActionSequences in sequences; runSequences then plays them strictly in the order
 * they were added.
 */
public class TutorialBoard extends com.badlogic.gdx.e.a.e {
	
	/**
	 * Static, so every instance shares it; the highlight is sized from it.
	 */
	public static int cellSize = 50;
	/**
	 * Created only in a(stage), so it is null until then. tick, runSequences, reset and the
	 * destroy and swap effect actions all dereference it. runSequences sets forceFinish to false
	 * and reset sets it to true.
	 */
	private ParticleEffects ticker;

	// scaling
	public float scale;
	// resources
	private Sprites atlas;
	private GameSettings config;
	
	// level logic
	private CompletionListener finishListener;
	/**
	 * Source of gems. spawnPieceFlagged registers gems per column with addToColumn, and takeGem
	 * draws them back through createGem, falling back to the seeded generator.
	 */
	private GemFactory actorFactory;
	private Board grid;
	/**
	 * Only blockCell ever adds to it, and nothing in this class removes a cell, so a block lasts
	 * for the life of the board.
	 */
	private Set<GridCell> blockedCells;
	/**
	 * Supplies the four layers added in the constructor and the selectors returned by selectorFor;
	 * reset calls its resetSelectors.
	 */
	private PieceFactory pieceLayers;
	/**
	 * Shared queue that every step method appends to. runSequences leaves it in place; only reset
	 * and clearBoard empty it.
	 */
	private List<ActionSequence> sequences;

	/**
	 * Every gem created by spawnPieceFlagged or takeGem. Because it is a set, takeGem passes a gem
	 * to b only the first time that gem appears. clearBoard empties it after queuing their fade.
	 */
	private Set<GemTile> spawnedActors;
	/**
	 * Tiles that fuse put a marker on. selectFusionPiece searches it by position, and clearBoard
	 * empties it.
	 */
	private Set<GemTile> fusedActors;
	
	// animation and input
	private Random random;
	/**
	 * The finger image. moveHighlight moves it, buildPulseSequence pulses it, and the shrink and
	 * grow sequences nudge it. The a(boolean) override passes its flag on to it.
	 */
	public com.badlogic.gdx.e.a.b.d highlight;
	/**
	 * The current selector, or null for none. rotatePiece, selectCellForSwap and swapSelected
	 * return null when it is null. A FOUR-orientation selector is cast to ChainSelector.
	 */
	private BaseSelector selectedPiece;
	private b_2 delayActor;	
	/**
	 * True until runSequences starts a non-empty queue, and true again after reset. No code in
	 * this class sets it back when playback ends.
	 */
	public boolean idle;
	
	/**
	 * Null until layoutBoard runs, then the union of the background hex rectangles.
	 * buildPackSequence reads it to place new gems.
	 */
	public com.badlogic.gdx.math.h bounds;
	
	/**
	 * Scale is applied to this board and to the highlight. size and numGemTypes go straight to the
	 * Board model. The layers and delayActor are added here, before any gem.
	 */
	public TutorialBoard(
			int size,
			int numGemTypes,
			GameContext context,
			CompletionListener listener,
			float scale) {
		
		this.scale = scale;
		this.e(scale, scale);

		// unpack resources
		atlas = context.getSprites();
		config = context.getSettings();

		finishListener = listener;
		actorFactory = new GemFactory(context);
		
	    grid = new Board(size, numGemTypes);
	    blockedCells = new HashSet<GridCell>();
	    pieceLayers = new PieceFactory(null, atlas);
		sequences = new ArrayList<ActionSequence>();
		spawnedActors = new HashSet<GemTile>();
		fusedActors = new HashSet<GemTile>();
		random = new Random();
		// The factory draws new gems from a seeded generator once the spawned ones run out.
		actorFactory.setSeed(random.nextLong());

	    c(grid.bounds.e * scale, grid.bounds.f * scale);

	    highlight = new com.badlogic.gdx.e.a.b.d(atlas.getFinger());
		// The highlight keeps the finger image's proportions: with cellSize 50 and a ratio of 1.4,
		// the values passed are 50 and 70.
		float aspectRatio = (float) atlas.getFinger().E / (float) atlas.getFinger().D;
	    highlight.c(cellSize, cellSize * aspectRatio);
	    highlight.g(20f);
	    highlight.a(false);
	    highlight.e(scale, scale);

	    // draw order 
	    b(pieceLayers.background);
	    pieceLayers.background.a(false);
	    b(pieceLayers.shadow);
	    pieceLayers.shadow.a(false);
	    b(pieceLayers.glow);
	    pieceLayers.glow.a(false);
	    b(pieceLayers.overlay);
	    pieceLayers.overlay.a(false);
	    
	    selectedPiece = null;

		delayActor = new b_2();
		b(delayActor);
		
		idle = true;
		bounds = null;

	}
	
	/**
	 * Needs layoutBoard to have run first, since new gems are placed at the top of bounds.
	 */
	private ActionSequence buildPackSequence() {
		ActionSequence sequence = new ActionSequence("pack");
		for (int column = 0; column < grid.rows; column++) {
			// The model column is collapsed first and the returned list is then filled and
			// animated, so model positions are final before any animation is queued.
			List<GridCell> list = grid.collapseColumn(column);
			for (GridCell cell: list) {
				// Blocked cells never get a gem, even when they are empty.
				if (!blockedCells.contains(cell)) {
					boolean empty = cell.isEmpty();
					if (empty) {
						GemTile drop = takeGem(column);
						cell.setTile(drop);
						drop.alignToPosition();
						drop.b(cell.getX() - Board.hexWidth / 2.0f);
						drop.c(bounds.f - Board.rowHeight);
						// The flag makes dropPieces start this gem above the top row and use the
						// longer stagger; dropPieces then clears it.
						drop.state.setLocked(true);
					}
				}
			}
			dropPieces(list, sequence);
		}
		// Queued even when no gem moves, so destroyCells and fuse can test its actions to see
		// whether the board was already full.
		sequences.add(sequence);
		return sequence;
	}
	
	/**
	 * Same shape as shrinkHighlightSequence followed by growHighlightSequence, but with 0.1 in
	 * place of 0.05 and both steps in one sequence.
	 */
	private ActionSequence buildPulseSequence() {
		ActionSequence sequence = new ActionSequence();
		float pulseAmount = 0.1f;
		sequence.addActionThen(highlight, a.a(
				a.a(-pulseAmount,-pulseAmount,pulseAmount),
				a.a(pulseAmount,pulseAmount,pulseAmount)),null);
		sequences.add(sequence);
		return sequence;
	}

	private ActionSequence moveHighlightSequence(float cellX, float cellY, float speed) {
		ActionSequence sequence = new ActionSequence();
		this.moveHighlight(cellX, cellY, speed, sequence);
		sequences.add(sequence);
		return sequence;
	}
	
	/**
	 * Adds to the given sequence without queuing it; moveHighlightSequence is the queued variant.
	 */
	private ActionSequence moveHighlight(float cellX, float cellY, float speed, ActionSequence sequence) {
		// Plain arithmetic on the board's and the highlight's fields. For example, with f_2 10, l
		// 1, cellX 100, highlight.h_3 50 and highlight.l 1, snapX is 10 + 100 + 35 = 145. The y
		// value adds half the highlight term instead and subtracts the i_2 by m product.
		float snapX = f_2 + cellX * l + highlight.h_3 * highlight.l * 0.7f;
		float snapY = g_3 + cellY * m + highlight.h_3 * highlight.l / 2.0f - highlight.i_2 * highlight.m;
		// center finger on hextile if you can
		sequence.addActionThen(highlight, a.a(
			new ScaledTravelAction(snapX, snapY, speed)), null);
		return sequence;
	}
	
 	/**
 	 * Queued order: selection reset, destroy, then pack and, if the pack step has no actions, a
 	 * select step.
 	 */
 	private ActionSequence destroyCells(List<GridCell> cells, boolean repack) {
		
		// Queued ahead of destroy, so any selector animation plays before a tile is removed.
		resetSelectionSequence();
		ActionSequence destroy = new ActionSequence("destroy");
		for (GridCell cell: cells) {
			// remove the tile
			com.badlogic.gdx.scenes.scene2d.actions.ParallelAction action =
					a.b(
						new HexFlagAction(),
						new SpawnEffectAction(
								ticker, 
								ParticleEffects.EffectType.DESTRUCTION, 
								b_3.f_2 + f_2 + cell.getX() * l,
								b_3.g_3 + g_3 + cell.getY() * m),
						a.a(false),
						a.b(0.1f));
			destroy.addActionThen(cell.getTile(), action, null);
			// The cell is emptied now, before packing, so the collapse sees the hole while the old
			// tile is still animated by destroy.
			cell.setTile(null);
		}
		
		this.sequences.add(destroy);
		// With repack false, as destroyAllCells passes, the emptied cells stay empty and no select
		// step is queued.
		if (repack) {
			ActionSequence fillSequence = buildPackSequence();
			// automatically re-select, if our board is filled
			if (fillSequence.actions.isEmpty())
				selectSequence();
		}
		return destroy;
	}
 	/* plays the actual drop phase. dropping can be caused by filling
 	 * from the top on a select, or by sinking pieces on a column collapse.
 	 * this method does only the sinking. it assumes tiles have been rearranged */
	private void dropPieces(List<GridCell> list, ActionSequence sequence) {
		// Cumulative start delay down the column: new gems add 0.25s and existing ones 0.12s, e.g.
		// new, new, old start at 0, 0.25 and 0.5.
		float reenergize = 0;
		for (int j = 0; j < list.size(); j++) {
			
			GridCell cell = list.get(j);
			GemTile gem = cell.getTile();
			// A cell without a tile adds neither an action nor any delay.
			if (gem != null) {
				// 0.08s per step of distance; e.g. fromRow 9 and getColumn() 3 give (9 - 3) * 0.08
				// = 0.48s.
				int fromRow = gem.state.isLocked() ? grid.columns + 1 : gem.state.getDropRow();
				float fallDuration = (fromRow - cell.getColumn()) * 0.08f;
				
				sequence.addActionThen(
						gem,
						a.a(
							a.b(reenergize),
							a.a(true),
							a.a(cell.getX() - gem.h_3 / 2.0f, cell.getY() - gem.i_2 / 2.0f, fallDuration, com.badlogic.gdx.math.c.g)),null);

				// The flag is cleared right after use, so in any later drop the gem counts as an
				// existing one and starts from getDropRow.
				if (gem.state.isLocked()) {
					reenergize += 0.25f;
					gem.state.setLocked(false);
				}
				else
					reenergize += 0.12f;
			}
		}
	}

	/**
	 * Unlike resetSelectionSequence, this also clears selectedPiece. Queued even when empty, in
	 * which case it finishes at once when reached.
	 */
	private ActionSequence deselectSequence() {
		ActionSequence select = new ActionSequence();
		if (selectedPiece != null) {
			select.addActionThen(selectedPiece, a.a(false), null);
			selectedPiece = null;
		}
		sequences.add(select);
		return select;
	}

	/**
	 * Queues the current selector again with the same actions selectPiece uses, without changing
	 * selectedPiece. With no selection the step is empty.
	 */
	private ActionSequence selectSequence() {
		ActionSequence select = new ActionSequence();
		if (selectedPiece != null) {
			select.addActionThen(selectedPiece, a.a(
				a.a(true),
				new HexDestroyAction()), null);
		}
		sequences.add(select);
		return select;
	}

	/**
	 * Keeps selectedPiece, so later steps can still act on the selection.
	 */
	private ActionSequence resetSelectionSequence() {
		ActionSequence reset = new ActionSequence();
		if (selectedPiece != null) {
			reset.addActionThen(selectedPiece, a.a(false), null);
		}
		sequences.add(reset);
		return reset;
	}
	
	/**
	 * The next gem for a line: a spawned one first; one the factory makes beyond them joins the
	 * board hidden, as spawned gems do.
	 */
	private GemTile takeGem(int column) {
		GemTile gem = actorFactory.createGem(column);
		// Set.add is true only the first time, so a gem that spawnPieceFlagged already registered
		// and passed to b is not passed again.
		if (spawnedActors.add(gem)) {
			gem.a(false);
			b(gem);
		}
		return gem;
	}

	public final GemTile spawnPiece(int column, GemKind kind) {
		return spawnPieceFlagged(column, kind, false, false);
	}

	/**
	 * Kinds other than Star, Diamond and Emerald map to PLAIN. The gem is tracked in spawnedActors
	 * so reset and clearBoard reach it.
	 */
	public final GemTile spawnPieceFlagged(int column, GemKind kind, boolean focus, boolean frozen) {
		GemTile created = actorFactory.obtain();
		
		created.setColor(new com.jalvotro.hexfall.grid.Gem(kind));
		created.setKind((kind == GemKind.Star) ? TileKind.STAR :
			(kind == GemKind.Diamond) ? TileKind.DIAMOND :
			(kind == GemKind.Emerald) ? TileKind.EMERALD : TileKind.PLAIN
		);
		created.a(false);
		created.c(Board.hexWidth,  Board.rowHeight);
		created.d(Board.hexWidth / 2.0f, Board.rowHeight / 2.0f);
		// focus drives pulsing, which setupBoard and sparkle check; frozen is passed to
		// setSelected.
		created.setPulsing(focus);
		created.setSelected(frozen);
		b(created);
		spawnedActors.add(created);
		

		created.a(Integer.MAX_VALUE);
		// Queued on the factory's column, so takeGem for the same column index hands out this gem
		// before any generated one.
		actorFactory.addToColumn(column, created);
		return created;
	}
	
	/**
	 * Every unblocked cell must hold a tile, because its jewel kind is read without a null check.
	 */
	public final ActionSequence destroyPiecesOfType(GemKind kind) {
		// Cells are gathered column by column and handed to destroyCells with repack on, so the
		// matches are removed and the columns refilled in one queued pass.
		List<GridCell> cells = new ArrayList<GridCell>();
		for (int column = 0; column < grid.columns; column++) {
			for (int row = 0; row < grid.rows; row++) {
				GridCell cell = grid.cellAt(column, row);
				if (!blockedCells.contains(cell)) {
					if (cell.getTile().jewel.kind == kind) {
						cells.add(cell);
					}
				}
			}
		}
		return destroyCells(cells, true);
		
	}
	/**
	 * Coordinates outside the grid are ignored. Blocked cells are skipped by layout, setup,
	 * packing and destruction.
	 */
	public final void blockCell(int column, int row) {
		GridCell cell = grid.cellAt(column, row);
		if (cell != null)
			blockedCells.add(cell);
	}
	/**
	 * The particle effects need the stage, so this must run before tick, destroyCells,
	 * swapSelected or runSequences.
	 */
	@Override
	public final void a(com.badlogic.gdx.e.a.h stage) {
		// Each call makes a new ParticleEffects bound to the given stage.
		super.a(stage);

		ticker = new ParticleEffects(stage, scale);

	}
	
	/**
	 * Each call adds new background hexes and rebuilds bounds as the union of their rectangles; at
	 * least one unblocked cell is needed, or bounds stays null.
	 */
	public final void layoutBoard(com.badlogic.gdx.graphics.b color, float pulseHighlightScale) {
		// Cleared first so bounds covers only this call's hexes, even though hexes from earlier
		// calls are kept.
		bounds = null;
		for (int i = 0; i < grid.columns; i++) {
			for (int j = 0; j < grid.rows; j++) {
				GridCell cell = grid.cellAt(i, j);
				if (!blockedCells.contains(cell)) {
					// draw background
					// scale up background piece
					com.badlogic.gdx.e.a.b.d flash = new com.badlogic.gdx.e.a.b.d(atlas.getBgHexagon());
					flash.a(color);
					// flashBoard passes 1.8, making each background hex 1.8 times the size of a
					// cell.
					float w = Board.hexWidth * pulseHighlightScale;
					float h = Board.rowHeight * pulseHighlightScale;
					flash.c(w, h);
					flash.a(cell.getX() - flash.h_3/2.0f, cell.getY() - flash.i_2/2.0f);
					b(flash);
					flash.a(Integer.MAX_VALUE);
					
					// compute our actual bounds
					com.badlogic.gdx.math.h added = new com.badlogic.gdx.math.h(flash.f_2, flash.g_3, flash.h_3, flash.i_2);
					// The first rectangle seeds bounds, and each later one is merged into it.
					if (bounds == null) 
						bounds = added;
					else
						bounds.a(added);

				}
			}
		}
		c(bounds.e, bounds.f);
	}

	@Override
	public final void a(boolean selfVisible) {
		// The highlight gets the same flag, so the two always receive it together.
		super.a(selfVisible);
		highlight.a(selfVisible);
	}
	
	/**
	 * Queued order: deselect, highlight move, pulse, then this select step; the highlight aims 0.3
	 * row heights above the cluster.
	 */
	public final ActionSequence selectPiece(int index) {
		deselectSequence();

		ActionSequence select = new ActionSequence();
		// index must be a valid position in grid.clusters.
		Cluster cluster = grid.clusters.get(index);
		// The selector changes now, before any queued step plays.
		this.selectedPiece = pieceLayers.selectorFor(cluster);
		
		moveHighlightSequence(cluster.getX(), cluster.getY() + Board.rowHeight * 0.3f, 1.0f);
		buildPulseSequence();
		
		select.addActionThen(selectedPiece, a.a(
				a.a(true),
				new HexDestroyAction()), null);
		sequences.add(select);
		return select;
	}

	public final ActionSequence selectCellForSwap(int column, int row) {
		// Only a FOUR-orientation selector, which is cast to ChainSelector, accepts extra cells;
		// otherwise nothing is queued and null is returned.
		if (selectedPiece != null && selectedPiece.getValue() == Cluster.Orientation.FOUR) {
			GridCell cell = grid.cellAt(column, row);
			// if the user selects an empty cell, this will fail
			assert(!cell.isEmpty());
			ActionSequence select = new ActionSequence();
			ChainSelector swap = (ChainSelector)selectedPiece;
			// Cells are appended in tap order; swapSelected needs at least three of them and
			// mirrors them.
			swap.gems.add(cell);
			moveHighlight(cell.getX(), cell.getY(), 1.0f, select);
			select.addActionThen(cell.getTile(),
					a.a(
							a.b(0.1f),
							new SetLockedAction(true)
							), null);
			sequences.add(select);
			return select;
		}
		return null;
	}
	
	/**
	 * Works on the fixed cell (2, 1) and returns null if the grid has none. STAR, DIAMOND and
	 * EMERALD set a THREE, FOUR or FIVE marker; other kinds set none.
	 */
	public final ActionSequence fuse(int kind) {

		GridCell freeCell = grid.cellAt(2, 1);
		if (freeCell == null)
			return null;
		
		// singled out for selection
		fusedActors.add(freeCell.getTile());
		
		if (kind == TileKind.STAR) {
			freeCell.getTile().setMarker(new Cluster(freeCell.getX(), freeCell.getY(), Cluster.Orientation.THREE));
		}
		else if (kind == TileKind.DIAMOND) {
			freeCell.getTile().setMarker(new Cluster(freeCell.getX(), freeCell.getY(), Cluster.Orientation.FOUR));
		}
		else if (kind == TileKind.EMERALD) {
			freeCell.getTile().setMarker(new Cluster(freeCell.getX(), freeCell.getY(), Cluster.Orientation.FIVE));
		}
		// The kind is set for any value, including one that gets no marker.
		freeCell.getTile().state.setKind(kind);

		resetSelectionSequence();
		
		// pull em all in
		ActionSequence fusion = new ActionSequence("fusion");
		// Each neighbour's tile is animated toward the fusion cell and removed from the model now,
		// while the queued actions still hold the tile itself.
		for (Edge edge: freeCell.getEdges()) {
			GridCell cell = edge.node;
			GemTile g1 = cell.getTile();
			float dx = cell.getX() - freeCell.getX();
			float dy = cell.getY() - freeCell.getY();
			com.badlogic.gdx.math.i delta = new com.badlogic.gdx.math.i(dx, dy);
			delta.a(delta.a() * 0.08f);
			fusion.addActionThen(
				g1,
				a.a(
					new HexDestroyAction(),
					a.b(
							a.a(1.0f, 0.0f, null),
							a.a(0.0f,0.8f, com.badlogic.gdx.math.c.g),
							a.b(delta.d,delta.e,0.8f, com.badlogic.gdx.math.c.g),
							a.c(1.3f, 1.3f, 0.8f, com.badlogic.gdx.math.c.g)),
					a.a(false),
					a.c(1.0f, 1.0f, 0.0f, null)),
				null);
			// Neighbour cells are emptied so the pack step queued below refills them.
			cell.setTile(null);
		}
		
		SequenceAction releaseFusion = a.a(
				new HexDestroyAction(),
				new HexAmountAction(kind),
				a.c(1.3f, 1.3f, 0.8f, com.badlogic.gdx.math.c.g),
				a.c(1.0f, 1.0f, 0f, com.badlogic.gdx.math.c.g));
		
		// populate fusion tile
		fusion.addActionThen(
				freeCell.getTile(),
				releaseFusion,
				null);
		
		sequences.add(fusion);
		// The pack is queued after fusion and refills the emptied neighbours; a select step is
		// queued only if the pack moved nothing.
		ActionSequence fillSequence = buildPackSequence();
		// automatically re-select, if our board is filled
		if (fillSequence.actions.isEmpty())
			selectSequence();
		return fusion;
	}
		
	public final void tick(float delta) {
		ticker.render(delta);
	}
	
	/**
	 * Returns null without a selection. The sign of direction picks backward or forward and is
	 * also the orbit speed. Queued order: highlight move, shrink, rotate, grow.
	 */
	public final ActionSequence rotatePiece(float direction) {
		
		if (selectedPiece == null)
			return null;
		
		ActionSequence rotate = new ActionSequence("rotation");

		float highlightDx;
		float highlightDy;
		
		// The selector is shifted first, so both highlight targets use the new selection. With
		// rowHeight 40, backward moves to (x + 80, y + 40) in its own sequence, then to (x + 80, y
		// - 20) inside rotate. Forward flips the sign of both y offsets.
		if (direction < 0) { 
			selectedPiece.shiftBackward();
			moveHighlightSequence(
					selectedPiece.getSelection().getX() + Board.rowHeight * 2.0f,
					selectedPiece.getSelection().getY() + Board.rowHeight * 1.0f, 1f);
			highlightDx = selectedPiece.getSelection().getX() + Board.rowHeight * 2.0f;
			highlightDy = selectedPiece.getSelection().getY() - Board.rowHeight * 0.5f;
		}
		else {
			selectedPiece.shiftForward();
			moveHighlightSequence(
				selectedPiece.getSelection().getX() + Board.rowHeight * 2.0f,
				selectedPiece.getSelection().getY() - Board.rowHeight * 1.0f, 1f);
			highlightDx = selectedPiece.getSelection().getX() + Board.rowHeight * 2.0f;
			highlightDy = selectedPiece.getSelection().getY() + Board.rowHeight * 0.5f;
		}
		
		moveHighlight(highlightDx, highlightDy, 0.6f, rotate);
		shrinkHighlightSequence();
		
		// orbit the active cells around the selection centre, then settle them on their cells
		GemTile centralPiece = selectedPiece.getSelection().tile2;
		// An AlternatingSelector orbits only its odd cells; other selectors orbit all their cells.
		for (Edge edge: selectedPiece instanceof AlternatingSelector ? ((AlternatingSelector)selectedPiece).oddCells : selectedPiece.getCells()) {

			GemTile activePiece = edge.node.getTile();
			OrbitAction orbit = new OrbitAction();
			orbit.center = new com.badlogic.gdx.math.i(
				selectedPiece.getSelection().getX(), 
				selectedPiece.getSelection().getY());
			// direction is both the orbit's speed and its sign; each orbit lasts 0.15s.
			orbit.speed = direction;
			orbit.duration = 0.15f;

			com.badlogic.gdx.scenes.scene2d.actions.ParallelAction action = a.a(
				new HexDestroyAction(),
				orbit, 
				a.a(
						activePiece.position.getX() - Board.hexWidth / 2.0f,
						activePiece.position.getY() - Board.rowHeight / 2.0f,
						0.0f,
						null)
			);
					        
			
			// STAR tiles also get the action built from direction, combined with the orbit step.
			if (activePiece.kind == TileKind.STAR) {
				action = a.b(a.a(direction), action);
			}
			
			activePiece.a(Integer.MAX_VALUE);
		    rotate.addActionThen(activePiece,
		    		action, 
		    		null);
		}
		selectedPiece.a(Integer.MAX_VALUE);
		rotate.addActionThen(selectedPiece, a.b(new HexDestroyAction(), a.a(direction)), null);
		if (centralPiece != null)
			rotate.addActionThen(centralPiece, a.a(direction), null);
		
		sequences.add(rotate);
		growHighlightSequence();
		return rotate;

	}
	
	/**
	 * Uses a dedicated actor, so a pause can sit in the chain without tying up any piece.
	 */
	public final ActionSequence delaySequence(float max) {
		ActionSequence delay = new ActionSequence("delay");
		delay.addActionThen(delayActor, a.b(max), null);
		sequences.add(delay);
		return delay;
	}
	
	public final void flashBoard() {
		layoutBoard(com.badlogic.gdx.graphics.b.f, 1.8f);

	}

	public final void runSequences() {

		// Each sequence depends on the one before it; only the first is started, and each of the
		// others starts when its predecessor finishes.
		for (int j = 1; j < sequences.size(); j++) {
			ActionSequence s1 = sequences.get(j);
			s1.addDependency(sequences.get(j-1));
		}
		
		// Only the last sequence reports to finishListener. With an empty queue nothing starts and
		// idle stays true.
		if (!sequences.isEmpty())
			sequences.get(sequences.size()-1).addListener(finishListener);
		
		if (!sequences.isEmpty()) {
			sequences.get(0).start();
			idle = false;
			// Cleared so that effects started by this playback run; reset sets it back to true.
			ticker.forceFinish = false;
		}
	}

	/*
	 * Removes all actors still queued in the sequences and clears the sequences
	 */
	public final void reset() {
		idle = true;
		for (GemTile gem: spawnedActors) {
			gem.a(false);
		}
		// Selectors are reset, but unlike in clearBoard, selectedPiece is kept.
		pieceLayers.resetSelectors();
		
		highlight.a(false);

		// Each sequence is also emptied in place. A sequence still held by a caller, or already
		// started, keeps no actions, dependencies or listeners, and finishListener is dropped.
		for (ActionSequence sequence: sequences) {
			for (b_2 a: sequence.actions.keySet())
				a.c();
			sequence.actions.clear();
			sequence.removedActors.clear();
			sequence.pendingSequences.clear();
			sequence.listeners.clear();
			sequence.ids.clear();
			sequence.name = "";
		}
		sequences.clear();
		ticker.forceFinish = true;
	}
	
	public final ActionSequence showHighlight() {
		ActionSequence sequence = new ActionSequence();
		sequence.addActionThen(highlight, a.a(false), null);
		sequences.add(sequence);
		return sequence;
	}
	
	// select the in-progress fusion piece
	public final ActionSequence selectFusionPiece() {
		deselectSequence();
		
		ActionSequence select = new ActionSequence();
		
		GemTile colored = null;
		for (GemTile gem: fusedActors) {
			// position is cast to GridCell, and a tile with a null position is skipped.
			GridCell cell = (GridCell)gem.position;
			// Only a fused tile still at (2, 1) counts; one that is now elsewhere is ignored.
			if (cell != null && cell.getColumn() == 2 && cell.getRow() == 1) {
				colored = gem;
				break;
			}
		}

		if (colored != null) {
			// The selector comes from the marker that fuse placed on this tile.
			selectedPiece = pieceLayers.selectorFor(colored.marker);
			
			select.addActionThen(selectedPiece, a.a(
					new ResetAction(),
					a.a(true),
					new HexDestroyAction()), null);
			
			moveHighlightSequence(colored.position.getX(), colored.position.getY() + Board.rowHeight * 0.3f, 1f);
			buildPulseSequence();
		}
		
		// Added last, so the queued order is deselect, highlight move, pulse, then this step. With
		// no match it is queued empty.
		sequences.add(select);
		return select;
		
	}

	// clean up all the actors and get ready to play back
	public final ActionSequence clearBoard() {
		// The dropped sequences are only removed from the queue, not emptied as reset does.
		sequences.clear();
		fusedActors.clear();
		
		// The factory's column count is set from grid.rows, the same bound buildPackSequence loops
		// over.
		actorFactory.setColumns(grid.rows);
		
		ActionSequence reset = new ActionSequence("clear");
		for (GemTile actor: spawnedActors) {
			reset.addActionThen(actor, a.a(0.0f, 0.2f, null), a.a());
		}
		// Cleared after queuing, so the fade actions still reference every spawned gem.
		spawnedActors.clear();
		
		if (selectedPiece != null) {
			reset.addActionThen(selectedPiece, a.a(false), null);
			selectedPiece = null;
		}
		reset.addActionThen(highlight, a.a(false), null);
		sequences.clear();
		// The clear step becomes the only queued sequence.
		sequences.add(reset);
		return reset;
	}
	
	/**
	 * Queued order: show highlight, highlight move at speed 0, highlight fade, then the setup
	 * animation, which is returned.
	 */
	public final ActionSequence setupBoard() {
		ActionSequence setupAnimation = new ActionSequence("setup");

		// Every unblocked cell gets a gem from takeGem and is filled in the model at once; the
		// sequence only animates them.
		for (int i = 0; i < grid.columns; i++) {
			for (int j = 0; j < grid.rows; j++) {
				GridCell cell = grid.cellAt(i, j);
				if (!blockedCells.contains(cell)) {
					GemTile gem = takeGem(j);
					cell.setTile(gem);
					
					gem.alignToPosition();
			
					SequenceAction transition =
						a.a(
							a.a(
								cell.getX() - Board.hexWidth / 2.0f,
								cell.getY() - Board.rowHeight / 2.0f,
								0.0f,
								null
							),
							a.a(0.0f, 0.0f, null),
							a.a(true),
							a.a(1.0f, 0.2f, null)
						);

					// Pulsing gems, set through focus in spawnPieceFlagged, get an extra
					// HexDestroyAction after the transition.
					if (gem.pulsing) {
						transition.a(new HexDestroyAction());
					}
					
					setupAnimation.addActionThen(gem, transition, null);

				}
			}
		}
		
		showHighlight();
		moveHighlightSequence(grid.bounds.c + grid.bounds.e + Board.hexWidth, Board.rowHeight, 0);
		ActionSequence uiFade = new ActionSequence();
		uiFade.addActionThen(highlight, a.a(true), null);
		sequences.add(uiFade);
		sequences.add(setupAnimation);
		return setupAnimation;
	}

	/**
	 * No repack, so the board is left empty afterwards.
	 */
	public final ActionSequence destroyAllCells() {
		List<GridCell> cells = new ArrayList<GridCell>();
		for (int column = 0; column < grid.columns; column++) {
			for (int row = 0; row < grid.rows; row++) {
				GridCell cell = grid.cellAt(column, row);
				if (!blockedCells.contains(cell)) {
					cells.add(cell);
				}
			}
		}
		return destroyCells(cells, false);
	}
	
	/**
	 * Every unblocked cell must hold a tile. Only pulsing gems sparkle.
	 */
	public final ActionSequence sparkle() {
		
		// Queued even when no gem pulses, in which case it holds no actions.
		ActionSequence sparkle = new ActionSequence("");

		for (int i = 0; i < grid.columns; i++) {
			for (int j = 0; j < grid.rows; j++) {
				GridCell cell = grid.cellAt(i, j);
				if (!blockedCells.contains(cell)) {
					
					GemTile gem = cell.getTile();
					if (gem.pulsing) {
						SequenceAction sequence = new SequenceAction();
						sequence.a(new HexDecrementAction());
						sequence.a(a.b(0.1f));
						sequence.a(a.a(1.2f, 1.2f));
						// 18 jitter pairs, each offset within ±7.5 (15 * ±0.5) and then undone, so
						// the gem ends where it started.
						for (int k = 0; k < 18; k++) {
							float xd = random.nextFloat() - 0.5f;
							float yd = random.nextFloat() - 0.5f;
							float r = 15;
							sequence.a(a.b(xd * r, yd * r, 0.0f, null));
							sequence.a(a.b(-xd * r, -yd * r, 0.0f, null));
						}
						sequence.a(a.a(1.0f, 1.0f));
						sparkle.addActionThen(gem, sequence, null);
					}
				}
			}
		}
		
		sequences.add(sparkle);
		return sparkle;
	}
	
	/**
	 * rotatePiece queues this before the rotation and growHighlightSequence after it; the two use
	 * opposite 0.05 values.
	 */
	public final ActionSequence shrinkHighlightSequence() {
		ActionSequence shrink = new ActionSequence();
		shrink.addActionThen(highlight, a.a(
				-0.05f, -0.05f, 0.05f), null);
		sequences.add(shrink);
		return shrink;
	}

	public final ActionSequence growHighlightSequence() {
		ActionSequence grow = new ActionSequence();
		grow.addActionThen(highlight, a.a(
				0.05f, 0.05f, 0.05f), null);
		sequences.add(grow);
		return grow;
	}

	
	public final ActionSequence swapSelected() {
		
		if (selectedPiece != null && selectedPiece.getValue() == Cluster.Orientation.FOUR) {
			ChainSelector swap = (ChainSelector)selectedPiece;
			ActionSequence sequence = new ActionSequence("swap");
			// Fewer than three chained cells gives null with nothing queued.
			if (swap.gems.size() < 3)
				return null;
			
			// stagger the cell movement across multiple iterations
			float s = 0;
			
			// Queued before the swap, so it is played before any tile moves.
			ActionSequence locker = new ActionSequence();
			// Every chained cell must hold a tile.
			for (GridCell cell : swap.gems) {
				locker.addActionThen(cell.getTile(), new SetLockedAction(false), null);
			}
			
			sequences.add(locker);
			
			// i runs from the end and k from the start, so tiles land in mirrored cells: with
			// three cells, 2 goes to 0, 1 stays, and 0 goes to 2.
			for (int i = swap.gems.size() - 1, k = 0; i >= 0; i--, k++) {
				GridCell c1 = swap.gems.get(i);
				GridCell c2 = swap.gems.get(k);
				// move the tile at position i to the mirrored position k
				sequence.addActionThen(
					c1.getTile(),
					a.a(
						new SpawnEffectAction(
							ticker, 
							ParticleEffects.EffectType.SWAP, 
							b_3.f_2 + f_2 + c1.getX() * l,
							b_3.g_3 + g_3 + c1.getY() * m),
						a.a(0.0f, 0.3f, null),
						a.a(
								c2.getX() - Board.hexWidth / 2.0f, 
								c2.getY() - Board.rowHeight / 2.0f, 
								0.0f, null),
						a.b(s),
						a.a(1.0f, 0.3f, null)
					),
					null);
				// Stagger grows 0.05 per tile: 0, 0.05, 0.1 for three tiles.
				s += 0.05f;

				}			
			// Reversed only after the moves were built from the old order.
			swap.reverseChain();
			// Queued after the locker and before the swap, so the order is unlock, selector reset,
			// then swap.
			resetSelectionSequence();
			sequences.add(sequence);
			return sequence;
		}
		return null;
	}
	
	
}
