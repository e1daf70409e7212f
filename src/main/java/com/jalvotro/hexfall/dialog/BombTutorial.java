package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.animation.CompletionListener;
import com.jalvotro.hexfall.animation.TutorialBoard;
import com.jalvotro.hexfall.animation.ActionSequence;
import com.jalvotro.hexfall.grid.Gem.GemKind;
import com.jalvotro.hexfall.settings.GameSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Bomb tutorial with two boards that play one after the other. stage is 2 while the first board
 * runs and 1 while the second runs.
 */
public final class BombTutorial extends PopupDialog implements CompletionListener {

	private TutorialBoard firstBoard;
	private TutorialBoard secondBoard;

	//	State -------------------------------------------------------------------------------------
	private int stage = 0;
	
	//	Lifecycle ---------------------------------------------------------------------------------
	public BombTutorial() {
		// TutorialStar comes before this dialog and TutorialCombo after it.
		super(PopupTarget.TutorialStar, PopupTarget.TutorialBomb, PopupTarget.TutorialCombo);		
	}
	
	//	Layout ------------------------------------------------------------------------------------
	private void buildLayout() {
		
		//	Set stage
		stage = 2;
		
		//	Insert pieces into first board
		firstBoard.clearBoard();
		firstBoard.spawnPiece(0, GemKind.Blue);
		firstBoard.spawnPiece(0, GemKind.Green);
		firstBoard.spawnPiece(0, GemKind.Red);
		firstBoard.spawnPiece(0, GemKind.Orange);
		firstBoard.spawnPiece(0, GemKind.Yellow);
		firstBoard.spawnPiece(1, GemKind.Green);	
		firstBoard.spawnPiece(1, GemKind.Purple);
		// Both boards must get the same pieces, including this fused green piece, so the handover
		// looks continuous. Only the selection and the actions after setupBoard differ.
		firstBoard.spawnPieceFlagged(1, GemKind.Green, true, false).setMultiplier(1);
		firstBoard.spawnPiece(1, GemKind.Yellow);
		firstBoard.spawnPiece(1, GemKind.Purple);
		firstBoard.spawnPiece(1, GemKind.Orange);
		firstBoard.spawnPiece(2, GemKind.Orange);	
		firstBoard.spawnPiece(2, GemKind.Red);
		firstBoard.spawnPiece(2, GemKind.Red);
		firstBoard.spawnPiece(2, GemKind.Blue);
		firstBoard.spawnPiece(2, GemKind.Purple);
		firstBoard.setupBoard();
		firstBoard.delaySequence(1f);
		// The green pieces are broken here, including the fused one.
		firstBoard.selectPiece(3);
		firstBoard.rotatePiece(-120f);
		firstBoard.destroyPiecesOfType(GemKind.Green);
		firstBoard.delaySequence(1f);
		firstBoard.runSequences();
		// Only one board is interactive at a time; onSequenceFinished swaps them.
		firstBoard.a(true);

		//	Insert pieces into second board
		secondBoard.clearBoard();
		secondBoard.spawnPiece(0, GemKind.Blue);		
		secondBoard.spawnPiece(0, GemKind.Green);
		secondBoard.spawnPiece(0, GemKind.Red);
		secondBoard.spawnPiece(0, GemKind.Orange);
		secondBoard.spawnPiece(0, GemKind.Yellow);
		secondBoard.spawnPiece(1, GemKind.Green);
		secondBoard.spawnPiece(1, GemKind.Purple);
		secondBoard.spawnPieceFlagged(1, GemKind.Green, true, false).setMultiplier(1);
		secondBoard.spawnPiece(1, GemKind.Yellow);
		secondBoard.spawnPiece(1, GemKind.Purple);
		secondBoard.spawnPiece(1, GemKind.Orange);
		secondBoard.spawnPiece(2, GemKind.Orange);	
		secondBoard.spawnPiece(2, GemKind.Red);
		secondBoard.spawnPiece(2, GemKind.Red);
		secondBoard.spawnPiece(2, GemKind.Blue);
		secondBoard.spawnPiece(2, GemKind.Purple);
		secondBoard.setupBoard();
		secondBoard.delaySequence(1f);
		// Unlike the first board, a different piece is turned and red is broken, not the green
		// group with the fused piece. The bomb countdown then sparkles down and all cells are destroyed.
		secondBoard.selectPiece(1);
		secondBoard.rotatePiece(-120f);
		secondBoard.destroyPiecesOfType(GemKind.Red);
		secondBoard.sparkle();
		secondBoard.destroyAllCells();
		secondBoard.delaySequence(1f);
		// No runSequences call here. The second board's queue waits until the first board
		// finishes.
		secondBoard.a(false);
	}
	
	//	Event handling ----------------------------------------------------------------------------
	@Override
	public final void onSequenceFinished(ActionSequence sequence) {
		
		//	After the first demonstration, hand over to the second board
		if (stage == 2) {
			firstBoard.a(false);
			secondBoard.a(true);			
			secondBoard.runSequences();
			// Dropping to 1 means the next finished sequence rebuilds both boards.
			stage--;
		}
		
		//	Otherwise restart both demonstrations
		else {
			buildLayout();
		}		
	}
	
	//	Update ------------------------------------------------------------------------------------
	@Override
	public final void d(float delta) {
		super.d(delta);

		//	Update first animator position
		float x = firstBoard.scale;
		float y = firstBoard.bounds.e * x;		
		
		// Worked example: h_3 800, bounds.e 400, scale 0.75 and bounds.c 0 give 400 -
		// 150 - 0 = 250.
		firstBoard.b(h_3 / 2f - y / 2f - firstBoard.bounds.c * x);
		firstBoard.c(i_2 * 0.25f);		
		
		//	Update second animator position
		x = secondBoard.scale;
		y = secondBoard.bounds.e * x;
		
		secondBoard.b(h_3 / 2f - y / 2f - secondBoard.bounds.c * x);
		secondBoard.c(i_2 * 0.25f);		
	}
	
	//	Update state ------------------------------------------------------------------------------
	@Override
	public final void onUpdate(float delta) {
		super.onUpdate(delta);
		
		//	Tick animators
		firstBoard.tick(delta);
		secondBoard.tick(delta);
	}
	
	//	Show and hide -----------------------------------------------------------------------------
	@Override
	public final void onShow() {
		// Sets stage back to 2 before the settings are saved.
		buildLayout();
		
		//	Set bomb tutorial done and save settings
		final GameSettings settings = gameContext.getSettings();
		settings.bombTutorialDone = true;
		settings.saveSettings();

		//	Call super
		super.onShow();
	}

	//	Hide dialog -------------------------------------------------------------------------------
	@Override
	public final void onHide() {
		firstBoard.reset();
		secondBoard.reset();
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

		//	Create and add first animator
		firstBoard = new TutorialBoard(4, 3, gameContext, this, 0.75f);	
		// The same two cells are blocked on both 4x3 boards so the two layouts match.
		firstBoard.blockCell(3, 0);
		firstBoard.blockCell(3, 2);
		
		firstBoard.layoutBoard(com.badlogic.gdx.graphics.b.n, 2.1f);
		firstBoard.layoutBoard(com.badlogic.gdx.graphics.b.f, 1.8f);
		b(firstBoard);
		b(firstBoard.highlight);
		
		//	Create and add second animator
		secondBoard = new TutorialBoard(4, 3, gameContext, this, 0.75f);	
		secondBoard.blockCell(3, 0);
		secondBoard.blockCell(3, 2);
		
		secondBoard.layoutBoard(com.badlogic.gdx.graphics.b.z, 2.1f);
		secondBoard.layoutBoard(com.badlogic.gdx.graphics.b.f, 1.8f);
		// Kept inactive until the first board's sequence finishes.
		secondBoard.a(false);
		b(secondBoard);			
		b(secondBoard.highlight);
		
		//	Disable buttons
		bringButtonsToFront();
		
		//	Set title and message text
		titleLabel.a("Bombs");
		messageLabel.a("Watch out for bombs, you must destroy them before their countdown reaches zero!");		
	}	
}
