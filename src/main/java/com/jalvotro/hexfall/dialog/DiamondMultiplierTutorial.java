/*
 * Plays a scripted demonstration on a small TutorialBoard inside a popup and replays it for as
 * long as the popup is up. buildUi creates the 4 by 3 board with two blocked cells and sets the
 * title and message. onShow fills and starts the board and saves a settings flag. Each finished
 * sequence reloads the script unless the board reports idle, and onHide resets the board. board8
 * is assigned only in buildUi, so buildUi must run before onShow, d, onUpdate or any sequence
 * callback.
 */
package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.animation.ActionSequence;
import com.jalvotro.hexfall.animation.CompletionListener;
import com.jalvotro.hexfall.animation.TutorialBoard;
import com.jalvotro.hexfall.grid.Gem;
import com.jalvotro.hexfall.settings.GameSettings;

import java.util.ArrayList;
import java.util.List;

import static com.jalvotro.hexfall.gem.GemTile.TileKind.PLAIN;

public final class DiamondMultiplierTutorial extends PopupDialog implements CompletionListener {

    private TutorialBoard board8;

    public DiamondMultiplierTutorial() {
        super(PopupTarget.TutorialDiamond, PopupTarget.TutorialX10, PopupTarget.None);
    }

    /**
     * Rebuilds the whole scene on every call, so clearBoard comes first because this runs again
     * for each replay. It spawns 5, 6 and 5 pieces for first arguments 0, 1 and 2, and calls
     * setupBoard before any action is queued.
     */
    private void loadTutorialBoard() {


        board8.clearBoard();

        board8.spawnPiece(0, Gem.GemKind.Red);
        board8.spawnPiece(0, Gem.GemKind.Diamond);
        board8.spawnPiece(0, Gem.GemKind.Diamond);
        board8.spawnPiece(0, Gem.GemKind.Red);
        board8.spawnPiece(0, Gem.GemKind.Yellow);

        board8.spawnPiece(1, Gem.GemKind.Diamond);
        board8.spawnPiece(1, Gem.GemKind.Yellow);
        board8.spawnPiece(1, Gem.GemKind.Purple);
        board8.spawnPiece(1, Gem.GemKind.Diamond);
        board8.spawnPiece(1, Gem.GemKind.Purple);
        board8.spawnPiece(1, Gem.GemKind.Orange);

        board8.spawnPiece(2, Gem.GemKind.Orange);
        board8.spawnPiece(2, Gem.GemKind.Diamond);
        board8.spawnPiece(2, Gem.GemKind.Diamond);
        board8.spawnPiece(2, Gem.GemKind.Orange);
        board8.spawnPiece(2, Gem.GemKind.Purple);

        board8.setupBoard();

        // Queues a 1 second pause, selection of piece 3, a -120 rotation, a PLAIN fuse and another
        // 1 second pause; none of it plays until runSequences.
        board8.delaySequence(1f);
        board8.selectPiece(3);
        board8.rotatePiece(-120f);
        board8.fuse(PLAIN);
        board8.delaySequence(1f);

        board8.runSequences();
    }

    @Override
    public void onSequenceFinished(ActionSequence actionSequence) {
        // Reloading here is what makes the demo loop; once idle is true the script is not
        // restarted.
        if (!board8.idle) {
            loadTutorialBoard();
        }
    }

    @Override
    public void d(float delta) {
        super.d(delta);
        final float labelSpace = i_2 * 0.25f;
        float scale = board8.scale;
        float boardWidth = board8.bounds.e * scale;
        float boardOffset = board8.bounds.c * scale;
        // Subtracts half the scaled bounds.e and the scaled bounds.c from half of h_3; with h_3 =
        // 800, bounds.e = 400, bounds.c = 10 and scale 0.8 this gives 400 - 160 - 8 = 232.
        float boardX = h_3 / 2 - boardWidth / 2 - boardOffset;
        board8.b(boardX);
        board8.c(labelSpace);
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        board8.tick(delta);
    }

    @Override
    public void onShow() {
        loadTutorialBoard();
        GameSettings settings = gameContext.getSettings();
        // The flag is set and saved on every show, before super.onShow runs.
        settings.x10TutorialDone = true;
        settings.saveSettings();
        super.onShow();
    }

    @Override
    public void onHide() {
        board8.reset();
        super.onHide();
    }

    @Override
    public void buildUi() {
        super.buildUi();
        List<ButtonAction> buttonList = new ArrayList<>();
        buttonList.add(ButtonAction.No);
        setButtons(buttonList);
        board8 = new TutorialBoard(4, 3, gameContext, this, 0.8f);
        board8.blockCell(3, 0);
        board8.blockCell(3, 2);
        board8.flashBoard();
        b(board8);
        b(board8.highlight);
        bringButtonsToFront();
        titleLabel.a("Permanent Multipliers");
        messageLabel.a("Surround any hexagon with 6 diamonds to permanently multiply all of your scores by 2!");
    }
}
