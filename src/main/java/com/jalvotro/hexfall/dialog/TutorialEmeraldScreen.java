/*
 * Plays a looping emerald demo on a small TutorialBoard. A layout with six Star pieces is rotated
 * and fused into an EMERALD tile, then the fused piece is turned back and forth. buildUi builds
 * the board with this dialog as its CompletionListener. onShow runs populateBoard, sets
 * emeraldTutorialDone and saves the settings; onUpdate ticks the board and onHide resets it.
 * onSequenceFinished rebuilds the script after each sequence while board5.idle is false.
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

public final class TutorialEmeraldScreen extends PopupDialog implements CompletionListener
{
        private TutorialBoard board5;
        
        /**
         * Uses 16 pieces with six Stars, two at each index 0 to 2, matching the six stars the
         * message text names, and runSequences is called only after the whole script is laid out.
         */
        private void populateBoard()
        {
            board5.clearBoard();
            board5.spawnPiece(0, GemKind.Red);
            board5.spawnPiece(0, GemKind.Star);
            board5.spawnPiece(0, GemKind.Star);
            board5.spawnPiece(0, GemKind.Red);
            board5.spawnPiece(0, GemKind.Yellow);            
            board5.spawnPiece(1, GemKind.Star);
            board5.spawnPiece(1, GemKind.Yellow);
            board5.spawnPiece(1, GemKind.Purple);
            board5.spawnPiece(1, GemKind.Star);
            board5.spawnPiece(1, GemKind.Purple);
            board5.spawnPiece(1, GemKind.Orange);            
            board5.spawnPiece(2, GemKind.Orange);
            board5.spawnPiece(2, GemKind.Star);
            board5.spawnPiece(2, GemKind.Star);
            board5.spawnPiece(2, GemKind.Orange);
            board5.spawnPiece(2, GemKind.Purple); 
            board5.setupBoard();
            board5.delaySequence(1.0f);
            board5.selectPiece(3);
            board5.rotatePiece(-120);            
            // After the EMERALD fuse, the fused piece is selected and turned -120, -120 and +120,
            // with pauses of 0.5 between turns, for a net turn of -120.
            board5.fuse(GemTile.TileKind.EMERALD);             
            board5.selectFusionPiece();
            board5.rotatePiece(-120);
            board5.delaySequence(0.5f);
            board5.rotatePiece(-120);
            board5.delaySequence(0.5f);
            board5.rotatePiece(120);
            board5.runSequences();
        }
        
        
        public TutorialEmeraldScreen()
	{
            // Passes its own target, TutorialEmerald, between TutorialCombo and TutorialWin.
            super(PopupTarget.TutorialCombo, PopupTarget.TutorialEmerald, PopupTarget.TutorialWin);
	}
	
	@Override
	public final void onSequenceFinished(final ActionSequence sequence)
	{
            // Rebuilds the script after each finished sequence unless board5.idle is set.
            if (!board5.idle) 
            {
                populateBoard();
            }
	}
	
	@Override
	public final void d(final float delta)
	{
		super.d(delta);
		
		// w3 scales bounds.e by the board's scale; the bounds.c term below uses the same scale.
		float w3 = (board5.scale*board5.bounds.e);
		// Example: h_3 400, w3 160, bounds.c 10 and scale 0.8 give 200 - 80 - 8 = 112.
		board5.b((h_3/2)-(w3/2)-(board5.bounds.c*board5.scale));
		board5.c(i_2*0.25f);

	}
	
	@Override
	public final void onUpdate(final float deltaSeconds)
	{
		super.onUpdate(deltaSeconds);
		// The board is ticked with the frame time after the base update.
		board5.tick(deltaSeconds);
	}

	@Override
        public final void onShow()
        {
            populateBoard(); 
            // The flag is set on the GameSettings object and saveSettings is called straight away,
            // so the tutorial is marked done when shown rather than when closed.
            GameSettings services = gameContext.getSettings();
            services.emeraldTutorialDone = true;
            services.saveSettings();
            
            super.onShow();
	}
        
        @Override
	public final void onHide()
	{
            // The board is reset before the base hide, and onShow refills it through
            // populateBoard.
            board5.reset();
            super.onHide();
	}
	
	@Override
	public final void buildUi()
	{
		super.buildUi();
		
		
                List<ButtonAction> buttonList = new ArrayList<ButtonAction>();
		buttonList.add(ButtonAction.No);
                setButtons(buttonList);
                
                // Passes 4, 3 and 0.8, with this dialog as the listener for finished sequences;
                // cells (3,0) and (3,2) are then blocked.
                board5 = new TutorialBoard(4, 3, gameContext, this, 0.8f);
                board5.blockCell(3, 0);
                board5.blockCell(3, 2);
                board5.flashBoard();
                b(board5);
                b(board5.highlight);
		
                // Comes after the board and its highlight are given to b, so the buttons are
                // brought in front of them.
                bringButtonsToFront();
                titleLabel.a("Emeralds");
                messageLabel.a("Emeralds are essential to winning the game; create them by surrounding any hexagon with 6 stars.");
	}
}
