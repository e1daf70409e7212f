/*
 * Shows a looping demonstration on a TutorialBoard in a popup, with the same flow as the diamond
 * tutorial but using emerald pieces. It also sets leftOption according to the current score mode.
 * buildUi creates board7, blocks two cells and sets the texts. onShow loads and starts the script,
 * saves winTutorialDone and picks leftOption before calling super.onShow. The sequence callback
 * restarts the script while the board is not idle, and onHide resets the board. board7 is null
 * until buildUi has run.
 */
package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.animation.CompletionListener;
import com.jalvotro.hexfall.animation.TutorialBoard;
import com.jalvotro.hexfall.animation.ActionSequence;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.grid.Gem;
import com.jalvotro.hexfall.settings.GameSettings;

import java.util.ArrayList;
import java.util.List;

import static com.jalvotro.hexfall.gem.GemTile.TileKind.PLAIN;

public final class EmeraldWinTutorial extends PopupDialog implements CompletionListener {

    private TutorialBoard board7;

    public EmeraldWinTutorial() {
        super(PopupTarget.TutorialDiamond, PopupTarget.TutorialWin, PopupTarget.None);
    }

    /**
     * Called from onShow and again from onSequenceFinished, so it clears the board before spawning
     * 5, 6 and 5 pieces for first arguments 0, 1 and 2. setupBoard runs before the actions are
     * queued.
     */
    private void loadTutorialBoard() {


        board7.clearBoard();

        board7.spawnPiece(0, Gem.GemKind.Red);
        board7.spawnPiece(0, Gem.GemKind.Emerald);
        board7.spawnPiece(0, Gem.GemKind.Emerald);
        board7.spawnPiece(0, Gem.GemKind.Red);
        board7.spawnPiece(0, Gem.GemKind.Yellow);

        board7.spawnPiece(1, Gem.GemKind.Emerald);
        board7.spawnPiece(1, Gem.GemKind.Yellow);
        board7.spawnPiece(1, Gem.GemKind.Purple);
        board7.spawnPiece(1, Gem.GemKind.Emerald);
        board7.spawnPiece(1, Gem.GemKind.Purple);
        board7.spawnPiece(1, Gem.GemKind.Orange);

        board7.spawnPiece(2, Gem.GemKind.Orange);
        board7.spawnPiece(2, Gem.GemKind.Emerald);
        board7.spawnPiece(2, Gem.GemKind.Emerald);
        board7.spawnPiece(2, Gem.GemKind.Orange);
        board7.spawnPiece(2, Gem.GemKind.Purple);

        board7.setupBoard();

        // The queued script is a 1 second wait, selectPiece(3), a -120 rotation, a PLAIN fuse and
        // a final 1 second wait, started together by runSequences.
        board7.delaySequence(1f);
        board7.selectPiece(3);
        board7.rotatePiece(-120f);
        board7.fuse(PLAIN);
        board7.delaySequence(1f);

        board7.runSequences();
    }

    @Override
    public void onSequenceFinished(ActionSequence actionSequence) {
        // The restart only happens while idle is false, which keeps the demo repeating until the
        // board is idle.
        if (!board7.idle) {
            loadTutorialBoard();
        }
    }

    @Override
    public void d(float delta) {
        super.d(delta);
        final float labelSpace = i_2 * 0.25f;
        float scale = board7.scale;
        float boardWidth = board7.bounds.e * scale;
        float boardOffset = board7.bounds.c * scale;
        // Example: with h_3 = 600, bounds.e = 300, bounds.c = 0 and scale 0.8, boardWidth is 240
        // and boardX = 300 - 120 - 0 = 180.
        float boardX = h_3 / 2 - boardWidth / 2 - boardOffset;
        board7.b(boardX);
        board7.c(labelSpace);
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        board7.tick(delta);
    }

    @Override
    public void onShow() {
        loadTutorialBoard();
        GameSettings settings = gameContext.getSettings();
        settings.winTutorialDone = true;
        settings.saveSettings();
        // Defaults to TutorialDiamond and switches to TutorialEmerald only when the score mode id
        // is EMERALD. It is assigned before super.onShow so the value is in place when the base
        // class shows the popup.
        PopupTarget modeTutorialTarget = PopupTarget.TutorialDiamond;
        if (gameScreen.scoreMode.getId() == GameMode.ModeKind.EMERALD) {
            modeTutorialTarget = PopupTarget.TutorialEmerald;
        }
        leftOption = modeTutorialTarget;
        super.onShow();
    }

    @Override
    public void onHide() {
        board7.reset();
        super.onHide();
    }

    @Override
    public void buildUi() {
        super.buildUi();
        List<ButtonAction> buttonList = new ArrayList<>();
        buttonList.add(ButtonAction.No);
        setButtons(buttonList);
        board7 = new TutorialBoard(4, 3, gameContext, this, 0.8f);
        board7.blockCell(3, 0);
        board7.blockCell(3, 2);
        board7.flashBoard();
        b(board7);
        b(board7.highlight);
        bringButtonsToFront();
        titleLabel.a("How to win");
        messageLabel.a("Surround any hexagon with 6 emeralds to win! The total value of the board will be multiplied by 3 and added to your score.");
    }
}
