/*
 * Shows the end-of-game results: a title, one row per counter, the formatted score and a
 * new-highscore label, with Play and Leaderboard buttons. buildUi creates the rows and keeps all
 * of them except emeraldRow in the rows list. onShow copies values from gameScreen.scoreTracker
 * and gameScreen.scoreMode into those rows before the base show runs. d places the listed rows one
 * after another below titleLabel2 and gives emeraldRow the same values as diamondRow. It then
 * places scoreBox from buttonRow and highscoreLabel from scoreBox. The base titleLabel and
 * messageLabel get a(false), and titleLabel2 carries the title text instead.
 */
package com.jalvotro.hexfall.dialog;

import com.badlogic.gdx.graphics.Color;
import com.jalvotro.hexfall.game.Counters;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.gem.MultiplierPanel;
import com.jalvotro.hexfall.gem.ScoreHeader;
import com.jalvotro.hexfall.gem.ScoreLabel;
import com.jalvotro.hexfall.ui.Actors;
import com.jalvotro.hexfall.ui.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public final class ScoreScreen extends PopupDialog
{
	ScoreLabel titleLabel2;
        ScoreHeader scoreBox;
        ScoreLabel highscoreLabel;
        /**
         * Rows placed by the loop in d, in insertion order: destroyed, combo, star, diamond, bomb.
         */
        ArrayList<MultiplierPanel> rows;
        MultiplierPanel destroyedRow;
        MultiplierPanel comboRow;
        MultiplierPanel starRow;
        MultiplierPanel diamondRow;
        MultiplierPanel emeraldRow;
        MultiplierPanel bombRow;
	
	public ScoreScreen()
	{
		super(PopupTarget.ScoreScreen);
		timeScale = 1.5f;
	}

	@Override
	public final void d(final float delta)
	{
		super.d(delta);
		
		// Both steps derive from i_2; for example, i_2 1000 gives a spacing of 10 and a rowHeight
		// of 90.
		float spacing = i_2*0.01f;
		titleLabel2.d(delta);
                titleLabel2.e(i_2*0.15f);
		titleLabel2.b(0.0f);
		titleLabel2.c(i_2-titleLabel2.i_2-spacing);
		
		float rowHeight = i_2*0.09f;
                // The first row starts two spacings and one rowHeight below titleLabel2.g_3, which
                // is 110 below it with the numbers above. Each pass then lowers nextRowTop by the
                // row's i_2 plus spacing, which is 100 if the row's i_2 is 90.
                float nextRowTop = titleLabel2.g_3-(spacing*2)-rowHeight;
                for(MultiplierPanel row : rows)
                {
                    // Each row gets 0.9 times d's argument. Every row's first value is computed
                    // from destroyedRow.h_3, so all rows receive the same value there.
                    row.d(delta*0.9f);
                    row.e(rowHeight);
                    row.b((h_3-destroyedRow.h_3)*0.48f);
                    row.c(nextRowTop);
                    row.layout();

                    nextRowTop = nextRowTop-row.i_2-spacing;
                }
                
                // The emerald row shares the diamond row's slot; only one of them is shown per mode.
                emeraldRow.c(diamondRow.h_3, diamondRow.i_2);
                emeraldRow.a(diamondRow.f_2, diamondRow.g_3);
                emeraldRow.layout();
                
                // scoreBox copies emeraldRow's h_3, i_2 and f_2, which were copied from diamondRow
                // just above.
                scoreBox.c(emeraldRow.h_3, emeraldRow.i_2);
                scoreBox.b(emeraldRow.f_2);
                // Positioned relative to buttonRow, independent of the row stack.
                scoreBox.c(this.buttonRow.e()+scoreBox.i_2/2);
                
                scoreBox.scoreLabel.e(scoreBox.i_2);
                scoreBox.scoreLabel.d(scoreBox.h_3);
                
                // highscoreLabel is given three tenths of scoreBox.i_2 (30 when i_2 is 100), and
                // its second value is scoreBox.e() plus one spacing.
                highscoreLabel.e(scoreBox.i_2*0.3f);
                highscoreLabel.c(scoreBox.e()+spacing);
                highscoreLabel.d(scoreBox.h_3);
                highscoreLabel.b(scoreBox.f_2);
                
	}
	
	@Override
        public final void onShow()
        {
            Counters results = gameScreen.scoreTracker;
            
            // STANDARD mode always shows Game Over, even when results.won is set; other modes
            // choose between You Win! and Game Over based on won.
            if (gameScreen.scoreMode.getId() == GameMode.ModeKind.STANDARD) 
            {
                titleLabel2.a("Game Over");
            } else 
            {
                if (results.won) 
                {
                    titleLabel2.a("You Win!");
                } else 
                {
                    titleLabel2.a("Game Over");
                }
                
            }           
            
            highscoreLabel.a(results.newHighScore);
            
            // A mode that is neither EMERALD nor STANDARD passes false to both rows.
            emeraldRow.a(gameScreen.scoreMode.getId() == GameMode.ModeKind.EMERALD);
            diamondRow.a(gameScreen.scoreMode.getId() == GameMode.ModeKind.STANDARD);
            
            // Each count is turned into text with Integer.valueOf(...).toString(), while score
            // goes through its own toString and then NumberFormatter.format.
            destroyedRow.setMultiplier(Integer.valueOf(results.blocksDestroyed).toString());
            comboRow.setMultiplier(Integer.valueOf(results.combos).toString());
            starRow.setMultiplier(Integer.valueOf(results.stars).toString());
            diamondRow.setMultiplier(Integer.valueOf(results.diamonds).toString());
            emeraldRow.setMultiplier(Integer.valueOf(results.emeralds).toString());
            bombRow.setMultiplier(Integer.valueOf(results.bombs).toString());
            
            
            scoreBox.scoreLabel.a("Score: "+NumberFormatter.format(results.score.toString()));
            
            // All labels and rows are filled before super.onShow runs.
            super.onShow();
	}
	
	@Override
	public final void onHide()
	{
		super.onHide();
	}
	
	@Override
	public final void buildUi()
	{
		super.buildUi();

		List<ButtonAction> buttonList = new ArrayList<ButtonAction>();
		buttonList.add(ButtonAction.Play);
                buttonList.add(ButtonAction.Leaderboard);
                setButtons(buttonList);
                bringButtonsToFront();
		
		titleLabel.a(false);
		messageLabel.a(false);
		
		titleLabel2 = Actors.createBoard(gameContext, true, Color.b);
		titleLabel2.b(1);
		titleLabel2.scale = 0.6f;
		b(titleLabel2);
		
                rows = new ArrayList<MultiplierPanel>();
                destroyedRow = new MultiplierPanel(gameContext, "score_destroyed-01", "Blocks destroyed");
                rows.add(destroyedRow);
                b(destroyedRow);
                
                comboRow = new MultiplierPanel(gameContext, "score_combos-01", "Combos");
                rows.add(comboRow);
                b(comboRow);
                
                starRow = new MultiplierPanel(gameContext, "score_star-01", "Stars");
                rows.add(starRow);
                b(starRow);
                
                diamondRow = new MultiplierPanel(gameContext, "score_diamonds-01", "Diamonds");
                rows.add(diamondRow);
                b(diamondRow);
                
                // Not added to rows, so the layout loop never places it; d gives it diamondRow's
                // values instead.
                emeraldRow = new MultiplierPanel(gameContext, "score_emeralds-01", "Emerald");
                b(emeraldRow);
                
                bombRow = new MultiplierPanel(gameContext, "score_bombs-01", "Bombs");
                rows.add(bombRow);
                b(bombRow);
                
                scoreBox = new ScoreHeader(gameContext);
                b(scoreBox);
                
                highscoreLabel = Actors.createBoard(gameContext, true, Color.z);
                highscoreLabel.a("NEW HIGHSCORE!");
                highscoreLabel.b(1);
                b(highscoreLabel);
	}
	
	public final float getHideDuration()
	{
		return 0.55f;
	}
	
	@Override
        public final boolean canDismiss()
        {
            return false;
        }
}
