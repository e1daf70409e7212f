package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.animation.BoardAnimator2;
import com.jalvotro.hexfall.animation.CompletionListener;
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

	private BoardAnimator2 firstBoard;
	private BoardAnimator2 secondBoard;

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
		firstBoard.addPiece(0, GemKind.Blue);
		firstBoard.addPiece(0, GemKind.Green);
		firstBoard.addPiece(0, GemKind.Red);
		firstBoard.addPiece(0, GemKind.Orange);
		firstBoard.addPiece(0, GemKind.Yellow);
		firstBoard.addPiece(1, GemKind.Green);	
		firstBoard.addPiece(1, GemKind.Purple);
		// Both boards must get the same pieces, including this fused green piece, so the handover
		// looks continuous. Only the selection and the actions after setupBoard differ.
		firstBoard.spawnPieceFlagged(1, GemKind.Green, true, false).fuse(1);
		firstBoard.addPiece(1, GemKind.Yellow);
		firstBoard.addPiece(1, GemKind.Purple);
		firstBoard.addPiece(1, GemKind.Orange);
		firstBoard.addPiece(2, GemKind.Orange);	
		firstBoard.addPiece(2, GemKind.Red);
		firstBoard.addPiece(2, GemKind.Red);
		firstBoard.addPiece(2, GemKind.Blue);
		firstBoard.addPiece(2, GemKind.Purple);
		firstBoard.setupBoard();
		firstBoard.delaySequence(1f);
		// The green pieces are broken here, including the fused one.
		firstBoard.selectPiece(3);
		firstBoard.rotatePiece(-120f);
		firstBoard.destroyPiecesOfType(GemKind.Green);
		firstBoard.delaySequence(1f);
		firstBoard.runSequences();
		// Only one board is interactive at a time; onSequenceFinished swaps them.
		firstBoard.setInteractive(true);

		//	Insert pieces into second board
		secondBoard.clearBoard();
		secondBoard.addPiece(0, GemKind.Blue);		
		secondBoard.addPiece(0, GemKind.Green);
		secondBoard.addPiece(0, GemKind.Red);
		secondBoard.addPiece(0, GemKind.Orange);
		secondBoard.addPiece(0, GemKind.Yellow);
		secondBoard.addPiece(1, GemKind.Green);
		secondBoard.addPiece(1, GemKind.Purple);
		secondBoard.spawnPieceFlagged(1, GemKind.Green, true, false).fuse(1);
		secondBoard.addPiece(1, GemKind.Yellow);
		secondBoard.addPiece(1, GemKind.Purple);
		secondBoard.addPiece(1, GemKind.Orange);
		secondBoard.addPiece(2, GemKind.Orange);	
		secondBoard.addPiece(2, GemKind.Red);
		secondBoard.addPiece(2, GemKind.Red);
		secondBoard.addPiece(2, GemKind.Blue);
		secondBoard.addPiece(2, GemKind.Purple);
		secondBoard.setupBoard();
		secondBoard.delaySequence(1f);
		// Unlike the first board, a different piece is turned and red is broken, not the green
		// group with the fused piece. Everything is then tinted and all cells are destroyed.
		secondBoard.selectPiece(1);
		secondBoard.rotatePiece(-120f);
		secondBoard.destroyPiecesOfType(GemKind.Red);
		secondBoard.tint();
		secondBoard.destroyAllCells();
		secondBoard.delaySequence(1f);
		// No runSequences call here. The second board's queue waits until the first board
		// finishes.
		secondBoard.setInteractive(false);
	}
	
	//	Event handling ----------------------------------------------------------------------------
	@Override
	public final void onSequenceFinished(ActionSequence sequence) {
		
		//	After the first demonstration, hand over to the second board
		if (stage == 2) {
			firstBoard.setInteractive(false);
			secondBoard.setInteractive(true);			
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
	public final void update(float delta) {
		super.update(delta);

		//	Update first animator position
		float x = firstBoard.scale;
		float y = firstBoard.bounds.height * x;		
		
		// Worked example: screenWidth 800, bounds.height 400, scale 0.75 and bounds.y 0 give 400 -
		// 150 - 0 = 250.
		firstBoard.setX(screenWidth / 2f - y / 2f - firstBoard.bounds.y * x);
		firstBoard.setY(screenHeight * 0.25f);		
		
		//	Update second animator position
		x = secondBoard.scale;
		y = secondBoard.bounds.height * x;
		
		secondBoard.setX(screenWidth / 2f - y / 2f - firstBoard.bounds.y * x);
		secondBoard.setY(screenHeight * 0.25f);		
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
		firstBoard = new BoardAnimator2(4, 3, gameContext, this, 0.75f);	
		// The same two cells are blocked on both 4x3 boards so the two layouts match.
		firstBoard.blockCell(3, 0);
		firstBoard.blockCell(3, 2);
		
		firstBoard.setHighlight(com.badlogic.gdx.graphics.b.n, 2.1f);
		firstBoard.setHighlight(com.badlogic.gdx.graphics.b.f, 1.8f);
		addActor(firstBoard);
		addActor(firstBoard.highlight);
		
		//	Create and add second animator
		secondBoard = new BoardAnimator2(4, 3, gameContext, this, 0.75f);	
		secondBoard.blockCell(3, 0);
		secondBoard.blockCell(3, 2);
		
		secondBoard.setHighlight(com.badlogic.gdx.graphics.b.z, 2.1f);
		secondBoard.setHighlight(com.badlogic.gdx.graphics.b.f, 1.8f);
		// Kept inactive until the first board's sequence finishes.
		secondBoard.setInteractive(false);
		addActor(secondBoard);			
		addActor(secondBoard.highlight);
		
		//	Disable buttons
		disableButtons();
		
		//	Set title and message text
		titleLabel.setText("Bombs");
		messageLabel.setText("Watch out for bombs, you must destroy them before their countdown reaches zero!");		
	}	
}
