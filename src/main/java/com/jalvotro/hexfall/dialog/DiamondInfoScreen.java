/*
 * Shows a looping demo on a small TutorialBoard: a layout with six Star pieces, a rotation, a fuse
 * into a DIAMOND tile, then a group of selected cells being swapped. buildUi creates the board
 * with a single No button and passes this dialog to the board as its CompletionListener. onShow
 * fills the board through populateBoard and records the diamond tutorial as done, onUpdate
 * forwards the frame time to the board, and onHide resets it. onSequenceFinished rebuilds the
 * whole script after each finished sequence, so the demo repeats while board3.idle is false.
 */
package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.animation.ActionSequence;
import com.jalvotro.hexfall.animation.CompletionListener;
import com.jalvotro.hexfall.animation.TutorialBoard;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.gem.ScoreLabel;
import com.jalvotro.hexfall.grid.Gem.GemKind;

import java.util.ArrayList;
import java.util.List;

public final class DiamondInfoScreen extends PopupDialog implements CompletionListener
{
        private TutorialBoard board3;
	private ScoreLabel infoLabel;
        
        /**
         * Rebuilds the demo from scratch. clearBoard empties the board, and spawnPiece puts 5, 6
         * and 5 pieces at indices 0, 1 and 2, two of them Stars at each index. setupBoard runs
         * once all 16 pieces exist, and the remaining calls lay out the script in playing order.
         * runSequences is called last, so every step is in place before playback starts.
         */
        private void populateBoard()
        {
            board3.clearBoard();
            board3.spawnPiece(0, GemKind.Red);
            board3.spawnPiece(0, GemKind.Star);
            board3.spawnPiece(0, GemKind.Star);
            board3.spawnPiece(0, GemKind.Red);
            board3.spawnPiece(0, GemKind.Yellow);            
            board3.spawnPiece(1, GemKind.Star);
            board3.spawnPiece(1, GemKind.Yellow);
            board3.spawnPiece(1, GemKind.Purple);
            board3.spawnPiece(1, GemKind.Star);
            board3.spawnPiece(1, GemKind.Purple);
            board3.spawnPiece(1, GemKind.Orange);            
            board3.spawnPiece(2, GemKind.Orange);
            board3.spawnPiece(2, GemKind.Star);
            board3.spawnPiece(2, GemKind.Star);
            board3.spawnPiece(2, GemKind.Orange);
            board3.spawnPiece(2, GemKind.Purple); 
            board3.setupBoard();
            board3.delaySequence(1.0f);
            board3.selectPiece(3);
            board3.rotatePiece(-120);            
            board3.fuse(GemTile.TileKind.DIAMOND);             
            board3.shrinkHighlightSequence();
            // The fusion piece plus the four cells picked below make five selections, and these
            // are in place before the highlight grows back and swapSelected runs.
            board3.selectFusionPiece();
            board3.selectCellForSwap(1, 0);
            board3.selectCellForSwap(2, 0);
            board3.selectCellForSwap(3, 1);
            board3.selectCellForSwap(2, 2);
            board3.growHighlightSequence();
            board3.showHighlight();
            board3.swapSelected();
            board3.delaySequence(1f);
            board3.runSequences();
        }
        
        public DiamondInfoScreen()
	{
            // Only DiamondInfo is passed; both neighbouring targets are None.
            super(PopupTarget.None, PopupTarget.DiamondInfo, PopupTarget.None);
	}
	
	@Override
	public final void onSequenceFinished(final ActionSequence sequence)
	{
            // Rebuilds the script each time a sequence finishes unless board3.idle is set, which
            // makes the animation loop.
            if (!board3.idle) 
            {
                populateBoard();
            }
	}
	
	@Override
	public final void d(final float delta)
	{
		super.d(delta);
		
		// Example: h_3 400, w3 160, bounds.c 10 and scale 0.8 give 200 - 80 - 8 = 112.
		float w3 = (board3.scale*board3.bounds.e);
		board3.b((h_3/2)-(w3/2)-(board3.bounds.c*board3.scale));
		// The second value is a fixed quarter of i_2; for example, i_2 600 gives 150.
		board3.c(i_2*0.25f);

	}
	
	@Override
	public final void onUpdate(final float deltaSeconds)
	{
		super.onUpdate(deltaSeconds);
		// The board is ticked with the same frame time, after the base class's update.
		board3.tick(deltaSeconds);
	}

	@Override
        public final void onShow()
        {
            // The board is rebuilt before super.onShow, and the tutorial is marked done as soon as
            // the popup is shown, not when it closes.
            populateBoard(); 
            gameContext.getSettings().setDiamondTutorialDone();
            
            super.onShow();
	}
        
        @Override
	public final void onHide()
	{
            // Resets the board before the base hide runs; the next onShow clears and refills it
            // again through populateBoard.
            board3.reset();
            super.onHide();
	}
	
	@Override
	public final void buildUi()
	{
		super.buildUi();
		
		infoLabel = new ScoreLabel(gameContext);
		infoLabel.scale = 0.8f;
		infoLabel.a("blah");
		b(infoLabel);
                
                List<ButtonAction> buttonList = new ArrayList<ButtonAction>();
		// Only a No button is offered.
		buttonList.add(ButtonAction.No);
                setButtons(buttonList);
                
                // Passes 4, 3 and a scale argument of 0.8, with this dialog as the
                // CompletionListener that receives finished sequences; two cells, (3,0) and (3,2),
                // are then blocked.
                board3 = new TutorialBoard(4, 3, gameContext, this, 0.8f);
                board3.blockCell(3, 0);
                board3.blockCell(3, 2);
                board3.flashBoard();
                b(board3);
                b(board3.highlight);
		
                // Called after the board and its highlight have been given to b, so the buttons
                // are brought in front of them.
                bringButtonsToFront();
                titleLabel.a("Diamond");
                messageLabel.a("l;ikgkh j;lekrghjerg!");
                messageLabel.a(false);
	}
}
