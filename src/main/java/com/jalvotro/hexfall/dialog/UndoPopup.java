/*
 * Shows a popup that asks whether to use a wildcard to undo the last move, offering Undo and No
 * buttons. A PromoPanel is built from the settings and sprites of the GameContext passed to the
 * constructor. The panel is placed by d on every call, relative to the message label, and
 * updateButtons runs each time.
 */
package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.gem.PromoPanel;

import java.util.ArrayList;
import java.util.List;

public final class UndoPopup extends PopupDialog {

    private GameContext boardState;
    private PromoPanel wildcardButton;

    public UndoPopup(GameContext boardState) {
        super(PopupTarget.Undo);
        // timeScale is set after the one-argument super constructor has run.
        timeScale = 0.77f;
        this.boardState = boardState;
    }

    @Override
    public void d(float delta) {
        super.d(delta);

        // The panel takes the popup's full h_3 and 0.13 of it, so h_3 = 600 gives 78, and it sits
        // 70 below messageLabel.g_3. updateButtons runs after these four values are set.
        wildcardButton.d(h_3);
        wildcardButton.e(h_3 * 0.13f);
        wildcardButton.b(0.0f);
        wildcardButton.c(messageLabel.g_3 - 70);
        wildcardButton.updateButtons();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void buildUi() {
        super.buildUi();

        List<ButtonAction> buttonList = new ArrayList<>();
        // Undo is added before No, so the buttons are passed to setButtons in that order.
        buttonList.add(ButtonAction.Undo);
        buttonList.add(ButtonAction.No);
        setButtons(buttonList);
        bringButtonsToFront();
        titleLabel.a("Ooops, wrong move?");
        messageLabel.a("Do you want to use a wildcard to undo your last move?");
        wildcardButton = new PromoPanel(boardState.getSettings(), boardState.getSprites());
        b(wildcardButton);
    }
}
