/*
 * Plays a looping demo on a small TutorialBoard under text describing diamonds. The demo shows six
 * Star pieces and a rotation that fuses a DIAMOND tile, then that tile and four more cells are
 * selected and swapped. buildUi builds the board with this dialog as its CompletionListener.
 * onShow runs populateBoard and calls setDiamondTutorialDone, onUpdate ticks the board with the
 * frame time, and onHide resets it. Each finished sequence reaches onSequenceFinished, which
 * rebuilds the script while board4.idle is false.
 */
package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.animation.ActionSequence;
import com.jalvotro.hexfall.animation.CompletionListener;
import com.jalvotro.hexfall.animation.TutorialBoard;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.Gem.GemKind;

import java.util.ArrayList;
import java.util.List;

public final class TutorialDiamondScreen extends PopupDialog implements CompletionListener
{
        private TutorialBoard board4;
	
        /**
         * Clears the board and refills it with 16 pieces (5, 6 and 5 at indices 0 to 2), then
         * calls setupBoard. The script follows: a delay of 1.0, selectPiece(3), a -120 rotation,
         * the DIAMOND fuse, the selections and swap, and a final delay of 1. runSequences comes
         * last.
         */
        private void populateBoard()
        {
            board4.clearBoard();
            board4.spawnPiece(0, GemKind.Red);
            board4.spawnPiece(0, GemKind.Star);
            board4.spawnPiece(0, GemKind.Star);
            board4.spawnPiece(0, GemKind.Red);
            board4.spawnPiece(0, GemKind.Yellow);            
            board4.spawnPiece(1, GemKind.Star);
            board4.spawnPiece(1, GemKind.Yellow);
            board4.spawnPiece(1, GemKind.Purple);
            board4.spawnPiece(1, GemKind.Star);
            board4.spawnPiece(1, GemKind.Purple);
            board4.spawnPiece(1, GemKind.Orange);            
            board4.spawnPiece(2, GemKind.Orange);
            board4.spawnPiece(2, GemKind.Star);
            board4.spawnPiece(2, GemKind.Star);
            board4.spawnPiece(2, GemKind.Orange);
            board4.spawnPiece(2, GemKind.Purple); 
            board4.setupBoard();
            board4.delaySequence(1.0f);
            board4.selectPiece(3);
            board4.rotatePiece(-120);            
            board4.fuse(GemTile.TileKind.DIAMOND);             
            board4.shrinkHighlightSequence();
            board4.selectFusionPiece();
            // The fusion piece and these four cells make five selections, the same count of blocks
            // the message text names.
            board4.selectCellForSwap(1, 0);
            board4.selectCellForSwap(2, 0);
            board4.selectCellForSwap(3, 1);
            board4.selectCellForSwap(2, 2);
            board4.growHighlightSequence();
            board4.showHighlight();
            board4.swapSelected();
            board4.delaySequence(1f);
            board4.runSequences();
        }
        
        
        
        public TutorialDiamondScreen()
	{
            // Passes its own target, TutorialDiamond, between TutorialCombo and TutorialX10.
            super(PopupTarget.TutorialCombo, PopupTarget.TutorialDiamond, PopupTarget.TutorialX10);
	}
	
	@Override
	public final void onSequenceFinished(final ActionSequence sequence)
	{
            // Rebuilds the script after each finished sequence unless board4.idle is set.
            if (!board4.idle) 
            {
                populateBoard();
            }
	}
	
	@Override
	public final void d(final float delta)
	{
		super.d(delta);
		
		// w3 is bounds.e times the board's scale, and the value below also subtracts bounds.c at
		// that same scale.
		float w3 = (board4.scale*board4.bounds.e);
		// Example: h_3 400, w3 160, bounds.c 10 and scale 0.8 give 200 - 80 - 8 = 112.
		board4.b((h_3/2)-(w3/2)-(board4.bounds.c*board4.scale));
		board4.c(i_2*0.25f);

	}
	
	@Override
	public final void onUpdate(final float deltaSeconds)
	{
		super.onUpdate(deltaSeconds);
		// The frame time goes to the board after the base update.
		board4.tick(deltaSeconds);
	}

	@Override
        public final void onShow()
        {
            populateBoard(); 
            // The diamond tutorial is recorded as done as soon as the screen is shown.
            gameContext.getSettings().setDiamondTutorialDone();
            
            super.onShow();
	}
        
        @Override
	public final void onHide()
	{
            // The reset comes before the base hide, and onShow rebuilds the board again through
            // populateBoard.
            board4.reset();
            super.onHide();
	}
	
	@Override
	public final void buildUi()
	{
		super.buildUi();
		
		
		
                List<ButtonAction> buttonList = new ArrayList<ButtonAction>();
		buttonList.add(ButtonAction.No);
                setButtons(buttonList);
                
                // Passes 4, 3 and 0.8 to TutorialBoard, with this dialog as its listener; cells
                // (3,0) and (3,2) are then blocked.
                board4 = new TutorialBoard(4, 3, gameContext, this, 0.8f);
                board4.blockCell(3, 0);
                board4.blockCell(3, 2);
                board4.flashBoard();
                b(board4);
                b(board4.highlight);
		
                // Comes after the board and its highlight are given to b, so the buttons are
                // brought in front of them.
                bringButtonsToFront();
                titleLabel.a("Diamonds");
                messageLabel.a("Diamonds are the most powerful blocks there are, they can swap the order of up to 5 blocks at once!");
	}
}
