package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.animation.CompletionListener;
import com.jalvotro.hexfall.animation.TutorialBoard;
import com.jalvotro.hexfall.animation.ActionSequence;
import com.jalvotro.hexfall.grid.Gem.GemKind;
import com.jalvotro.hexfall.settings.GameSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Break tutorial dialog that loops a short demonstration on a small board. It is passed to its
 * animator as the completion listener, so each finished sequence comes back through
 * onSequenceFinished.
 */
public final class BreakTutorial extends PopupDialog implements CompletionListener {

	private TutorialBoard board2;
	
	//	Lifecycle ---------------------------------------------------------------------------------
	public BreakTutorial() {
		// None as the first target, since this is the first tutorial in the chain; TutorialStar
		// follows.
		super(PopupTarget.None, PopupTarget.TutorialBasic, PopupTarget.TutorialStar);		
	}
	
	//	Layout ------------------------------------------------------------------------------------
	private void buildLayout() {
		//	Insert pieces into board
		board2.clearBoard();
		// Pieces stack per index in call order. The selection and rotation below rely on this
		// exact order to bring the blue pieces together, so changing it changes what breaks.
		board2.spawnPiece(0, GemKind.Blue);		
		board2.spawnPiece(0, GemKind.Blue);
		board2.spawnPiece(0, GemKind.Orange);
		board2.spawnPiece(1, GemKind.Red);
		board2.spawnPiece(1, GemKind.Yellow);
		board2.spawnPiece(1, GemKind.Blue);	
		board2.spawnPiece(1, GemKind.Blue);
		board2.spawnPiece(1, GemKind.Yellow);	
		board2.spawnPiece(2, GemKind.Green);
		board2.spawnPiece(2, GemKind.Purple);
		board2.setupBoard();
		board2.delaySequence(1f);
		// A turn of -120 degrees is one third of a full turn.
		board2.selectPiece(3);
		board2.rotatePiece(-120f);
		board2.showHighlight();
		board2.destroyPiecesOfType(GemKind.Blue);
		board2.delaySequence(1f);
		// The calls after setupBoard are queued here and played only once runSequences starts
		// them.
		board2.runSequences();
	}
	
	//	Event handling ----------------------------------------------------------------------------
	@Override
	public final void onSequenceFinished(ActionSequence sequence) {
		
		//	Replay the demonstration unless the board is idle
		if (!board2.idle) {
			// buildLayout clears the board first, so every replay starts from the same layout.
			buildLayout();
		}		
	}
	
	//	Update ------------------------------------------------------------------------------------
	@Override
	public final void d(float delta) {
		super.d(delta);

		//	Update animator position
		board2.b(h_3 / 2f - board2.bounds.e * board2.scale / 2f - board2.bounds.c * board2.scale);
		// Recomputed on every layout so the board follows changes in dialog size.
		board2.c(i_2 * 0.25f);	
	}
	
	//	Update state ------------------------------------------------------------------------------
	@Override
	public final void onUpdate(float delta) {
		super.onUpdate(delta);
		
		//	Tick animator
		board2.tick(delta);		
	}
	
	//	Show and hide -----------------------------------------------------------------------------
	@Override
	public final void onShow() {
		// The layout is built before super.onShow. The flag is saved on show, so the tutorial
		// counts as done even if it is closed early.
		buildLayout();
		
		//	Set basic tutorial done and save settings
		final GameSettings settings = gameContext.getSettings();
		settings.basicTutorialDone = true;
		settings.saveSettings();

		//	Call super
		super.onShow();
	}

	//	Hide dialog -------------------------------------------------------------------------------
	@Override
	public final void onHide() {
		// Reset before super.onHide, mirroring onShow. The next onShow rebuilds the layout anyway.
		board2.reset();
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
		board2 = new TutorialBoard(3, 3, gameContext, this, 0.95f);	
		// Two cells of the 3x3 grid are blocked to shape the board.
		board2.blockCell(2, 0);
		board2.blockCell(2, 2);
		board2.flashBoard();
		
		//	Add animator
		b(board2);			
		// Added after the board so the highlight draws above it.
		b(board2.highlight);
		
		//	Disable buttons
		bringButtonsToFront();
		
		//	Set title and message text
		titleLabel.a("Break Hexagons");
		messageLabel.a("Place 3 hexagons of the same color next to one another to break them.");		
	}	
}
