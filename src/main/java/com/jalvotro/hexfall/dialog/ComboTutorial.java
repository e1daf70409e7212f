/*
 * Runs a looping combo demonstration on a small tutorial board inside a popup dialog. buildUi
 * creates the board, and it must run before onShow because board is only assigned there. onShow
 * fills the board through buildLayout, queues a select, a rotate and a destroy of orange pieces,
 * then starts it. onUpdate ticks the board each frame and d re-centres it. When a sequence
 * finishes, onSequenceFinished rebuilds the same layout unless the board reports idle, so the demo
 * repeats while the dialog is open.
 */
package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.animation.CompletionListener;
import com.jalvotro.hexfall.animation.TutorialBoard;
import com.jalvotro.hexfall.animation.ActionSequence;
import com.jalvotro.hexfall.grid.Gem.GemKind;
import com.jalvotro.hexfall.settings.GameSettings;
import com.jalvotro.hexfall.mode.GameMode.ModeKind;

import java.util.ArrayList;
import java.util.List;

public final class ComboTutorial extends PopupDialog implements CompletionListener {

	private TutorialBoard board;
	
	//	Lifecycle ---------------------------------------------------------------------------------
	public ComboTutorial() {
		super(PopupTarget.TutorialBomb, PopupTarget.TutorialCombo, PopupTarget.TutorialDiamond);		
	}
	
	//	Layout ------------------------------------------------------------------------------------
	private void buildLayout() {
		//	Insert pieces into board
		board.clearBoard();
		// Column 0 gets three orange pieces, and columns 2 to 4 each get one flagged orange piece
		// with a different flag pair, so the destroy step has several orange variants to remove.
		board.spawnPiece(0, GemKind.Orange);
		board.spawnPiece(0, GemKind.Green);
		board.spawnPiece(0, GemKind.Orange);
		board.spawnPiece(0, GemKind.Red);
		board.spawnPiece(0, GemKind.Orange);	
		board.spawnPiece(1, GemKind.Green);
		board.spawnPiece(1, GemKind.Yellow);	
		board.spawnPiece(1, GemKind.Purple);
		board.spawnPieceFlagged(2, GemKind.Orange, false, true);
		board.spawnPiece(2, GemKind.Yellow);	
		board.spawnPiece(2, GemKind.Green);
		board.spawnPieceFlagged(3, GemKind.Orange, true, false);
		board.spawnPiece(3, GemKind.Green);	
		board.spawnPiece(3, GemKind.Purple);
		board.spawnPiece(3, GemKind.Red);
		board.spawnPiece(3, GemKind.Yellow);
		board.spawnPieceFlagged(4, GemKind.Orange, false, false);
		board.spawnPiece(4, GemKind.Blue);
		board.spawnPiece(4, GemKind.Orange);
		board.spawnPiece(4, GemKind.Blue);
		board.spawnPiece(4, GemKind.Yellow);
		board.setupBoard();
		board.delaySequence(1f);
		// The angle is +120 degrees, opposite in sign to the -120 turns in the other tutorials;
		// changing the index or the angle changes which pieces end up next to each other.
		board.selectPiece(6);
		board.rotatePiece(120f);
		board.showHighlight();
		board.destroyPiecesOfType(GemKind.Orange);
		board.delaySequence(1f);
		// Starts the queued steps; when they finish, the board calls onSequenceFinished on this
		// dialog, which was passed to it as the listener.
		board.runSequences();
	}
	
	//	Event handling ----------------------------------------------------------------------------
	@Override
	public final void onSequenceFinished(ActionSequence sequence) {
		
		//	Replay the demonstration unless the board is idle
		if (!board.idle) {
			// buildLayout begins with clearBoard, so each replay starts from an empty board
			// instead of piling new pieces on top of the old ones.
			buildLayout();
		}		
	}
	
	//	Update ------------------------------------------------------------------------------------
	@Override
	public final void d(float delta) {
		super.d(delta);

		//	Update animator position
		float x = board.scale;
		float y = board.bounds.e * x;		
		
		// Worked example: h_3 800, bounds.e 400, scale 0.8 and bounds.c 0 give 400 -
		// 160 - 0 = 240.
		board.b(h_3 / 2f - y / 2f - board.bounds.c * x);
		// Uses a quarter of i_2; for example, 600 gives 150.
		board.c(i_2 * 0.25f);		
	}
	
	//	Update state ------------------------------------------------------------------------------
	@Override
	public final void onUpdate(float delta) {
		super.onUpdate(delta);
		
		//	Tick animator
		board.tick(delta);		
	}
	
	//	Show and hide -----------------------------------------------------------------------------
	@Override
	public final void onShow() {
		// Filling the board before super.onShow means the demonstration is already running when
		// the dialog appears.
		buildLayout();
		
		//	Set combo tutorial done and save settings
		final GameSettings settings = gameContext.getSettings();
		settings.bonusTutorialDone = true;
		settings.saveSettings();

		//	Check our game mode
		rightOption = gameScreen.scoreMode.getId() == ModeKind.EMERALD ? PopupTarget.TutorialEmerald : PopupTarget.TutorialDiamond; 
				
		//	Call super
		super.onShow();
	}

	//	Hide dialog -------------------------------------------------------------------------------
	@Override
	public final void onHide() {
		// Resetting here is enough because every show rebuilds the layout through buildLayout.
		board.reset();
		super.onHide();
	}
	
	//	Build UI ----------------------------------------------------------------------------------
	@Override
	public final void buildUi() {
		super.buildUi();

		//	Build button info array
		final List<ButtonAction> buttons = new ArrayList<ButtonAction>();
		buttons.add(ButtonAction.No);
		
		//	Pass button info
		setButtons(buttons);

		//	Create animator
		board = new TutorialBoard(3, 5, gameContext, this, 0.8f);	
		board.flashBoard();
		
		//	Add animator
		b(board);			
		// The highlight is a separate member of the board, so it has to be added to the dialog on
		// its own.
		b(board.highlight);
		
		//	Disable buttons
		bringButtonsToFront();
		
		//	Set title and message text
		titleLabel.a("Combos");
		messageLabel.a("Combining the same color bomb, bonus and regular hexagon will wipe out that color from the board.");		
	}	
}
