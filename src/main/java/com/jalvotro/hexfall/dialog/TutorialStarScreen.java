/*
 * Plays a looping star demo on a small TutorialBoard. Six Green pieces are rotated and fused into
 * a STAR tile, then the star is turned in steps of 60. buildUi builds the board with this dialog
 * as its CompletionListener. onShow runs populateBoard, sets starTutorialDone and saves the
 * settings; onUpdate ticks the board and onHide resets it. onSequenceFinished rebuilds the script
 * after each sequence while board6.idle is false.
 */
package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.animation.ActionSequence;
import com.jalvotro.hexfall.animation.CompletionListener;
import com.jalvotro.hexfall.animation.TutorialBoard;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.grid.Gem.GemKind;
import com.jalvotro.hexfall.settings.GameSettings;

import java.util.ArrayList;
import java.util.List;

public final class TutorialStarScreen extends PopupDialog implements CompletionListener
{
	private TutorialBoard board6;
        
	
        /**
         * Lays out 16 pieces, six of them Green (two at each index 0 to 2), matching the six
         * same-colour hexagons the message describes.
         */
        private void populateBoard()
        {
            board6.clearBoard();
            board6.spawnPiece(0, GemKind.Red);
            board6.spawnPiece(0, GemKind.Green);
            board6.spawnPiece(0, GemKind.Green);
            board6.spawnPiece(0, GemKind.Red);
            board6.spawnPiece(0, GemKind.Yellow);            
            board6.spawnPiece(1, GemKind.Green);
            board6.spawnPiece(1, GemKind.Yellow);
            board6.spawnPiece(1, GemKind.Purple);
            board6.spawnPiece(1, GemKind.Green);
            board6.spawnPiece(1, GemKind.Purple);
            board6.spawnPiece(1, GemKind.Orange);            
            board6.spawnPiece(2, GemKind.Orange);
            board6.spawnPiece(2, GemKind.Green);
            board6.spawnPiece(2, GemKind.Green);
            board6.spawnPiece(2, GemKind.Orange);
            board6.spawnPiece(2, GemKind.Purple); 
            board6.setupBoard();
            board6.delaySequence(1.0f);
            board6.selectPiece(3);
            board6.rotatePiece(-120);            
            board6.fuse(GemTile.TileKind.STAR);             
            // The fused star is turned -60, then +60 three times, with pauses of 0.2 between
            // turns; the net turn is -60 + 180 = +120.
            board6.selectFusionPiece();
            board6.rotatePiece(-60);
            board6.delaySequence(0.2f);
            board6.rotatePiece(60);
            board6.delaySequence(0.2f);
            board6.rotatePiece(60);
            board6.delaySequence(0.2f);
            board6.rotatePiece(60);
            board6.runSequences();
        }
        
        
        public TutorialStarScreen()
	{
            // Passes its own target, TutorialStar, between TutorialBasic and TutorialBomb.
            super(PopupTarget.TutorialBasic, PopupTarget.TutorialStar, PopupTarget.TutorialBomb);
	}
	
	@Override
	public final void onSequenceFinished(final ActionSequence sequence)
	{
            // Rebuilds the script after each finished sequence unless board6.idle is set.
            if (!board6.idle) 
            {
                populateBoard();
            }
	}
	
	@Override
	public final void d(final float delta)
	{
		super.d(delta);
		
		// w3 is bounds.e times the board's scale, and the bounds.c term below is scaled the same
		// way.
		float w3 = (board6.scale*board6.bounds.e);
		// Example: h_3 400, w3 160, bounds.c 10 and scale 0.8 give 200 - 80 - 8 = 112.
		board6.b((h_3/2)-(w3/2)-(board6.bounds.c*board6.scale));
		board6.c(i_2*0.25f);

	}
	
	@Override
	public final void onUpdate(final float deltaSeconds)
	{
		super.onUpdate(deltaSeconds);
		// The frame time reaches the board after the base update.
		board6.tick(deltaSeconds);
	}


        @Override
	public final void onShow()
        {
            populateBoard(); 
            // starTutorialDone is set and saved as soon as the screen is shown, before
            // super.onShow.
            GameSettings services = gameContext.getSettings();
            services.starTutorialDone = true;
            services.saveSettings();
            
            super.onShow();
	}
        
        @Override
	public final void onHide()
	{
            // The board is reset before the base hide, and the next onShow rebuilds it through
            // populateBoard.
            board6.reset();
            super.onHide();
	}
	
	
	@Override
	public final void buildUi()
	{
		super.buildUi();
		
		
                List<ButtonAction> buttonList = new ArrayList<ButtonAction>();
		buttonList.add(ButtonAction.No);
                setButtons(buttonList);
                
                // Passes 4, 3 and 0.8, with this dialog as the CompletionListener; cells (3,0) and
                // (3,2) are then blocked.
                board6 = new TutorialBoard(4, 3, gameContext, this, 0.8f);
                board6.blockCell(3, 0);
                board6.blockCell(3, 2);
                board6.flashBoard();
                b(board6);
                b(board6.highlight);
		
                // Comes after the board and its highlight are given to b, so the buttons are
                // brought in front of them.
                bringButtonsToFront();
                titleLabel.a("Stars");
                messageLabel.a("Surround any hexagon with 6 hexagons of the same color to create a star.");
	}
}
