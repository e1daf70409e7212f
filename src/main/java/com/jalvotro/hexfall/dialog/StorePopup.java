/*
 * Builds a store popup with two purchase panels and a restore-purchases row, and forwards taps to
 * an outside StoreListener. buildUi creates every widget and attaches one click listener per
 * panel, which plays a sound and then calls the matching listener method. d recomputes all
 * positions from the popup's h_3 and i_2 and each panel's own values. setNoAdsState,
 * setUnlimitedUndosState and setPurchaseState let outside code switch which icon or label is
 * active and set the price text. listener must be assigned before the popup is shown, because
 * onShow calls close on it.
 */
package com.jalvotro.hexfall.dialog;

import com.jalvotro.hexfall.grid.Board;
import com.jalvotro.hexfall.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public final class StorePopup extends PopupDialog {

    /**
     * Each of these two groups holds one panel's three status icons, and exactly one icon per
     * group is passed true by the setters.
     */
    private com.badlogic.gdx.e.a.e leftButtons;
    private com.badlogic.gdx.e.a.e rightButtons;

    private com.badlogic.gdx.e.a.b.d leftPanel;
    private com.badlogic.gdx.e.a.b.d rightPanel;

    /**
     * Shares restoreGroup with restorePurchasesButton; setPurchaseState always gives the two
     * opposite flags.
     */
    private com.badlogic.gdx.e.a.b.d contactingServerLabel;
    private com.badlogic.gdx.e.a.b.d leftFirstIcon;
    private com.badlogic.gdx.e.a.b.d leftSecondIcon;
    private com.badlogic.gdx.e.a.b.d leftThirdIcon;
    private com.badlogic.gdx.e.a.b.d rightFirstIcon;
    private com.badlogic.gdx.e.a.b.d rightSecondIcon;
    private com.badlogic.gdx.e.a.b.d rightThirdIcon;
    private com.badlogic.gdx.e.a.b.e noAdsPrice;
    private com.badlogic.gdx.e.a.b.e unlimitedUndosPrice;
    /**
     * Never assigned in this class; it is read by onShow and by the three click listeners, so a
     * null value fails at the first show or tap.
     */
    public StoreListener listener;
    private com.badlogic.gdx.e.a.b.d noAdsButton;
    private com.badlogic.gdx.e.a.b.e noAdsText;
    private com.badlogic.gdx.e.a.b.d restorePurchasesButton;
    private com.badlogic.gdx.e.a.e restoreGroup;
    private com.badlogic.gdx.e.a.b.d unlimitedUndosButton;
    private com.badlogic.gdx.e.a.b.e unlimitedUndosText;

    public StorePopup() {
        super(PopupTarget.None, PopupTarget.Store, PopupTarget.None);
    }

    /**
     * An empty price with active false returns early, so the icons keep the false, false, true
     * pattern set in buildUi until real store data or an active purchase arrives. An empty price
     * with active true still takes the active branch.
     */
    public void setNoAdsState(String price, boolean active) {
        if (price.isEmpty() && !active) {
            return;
        }
        // The active state gives the icons false, true, false and clears the price text; otherwise
        // they get true, false, false and the price is shown.
        if (active) {
            leftFirstIcon.a(false);
            leftSecondIcon.a(true);
            leftThirdIcon.a(false);
            noAdsPrice.a("");
        } else {
            leftFirstIcon.a(true);
            leftSecondIcon.a(false);
            leftThirdIcon.a(false);
            // The shekel sign is shown as an "ILS" suffix
            String fixedPrice;
            // replace removes every shekel sign before trim, so "₪ 12.90" becomes "12.90 ILS",
            // while "$1.99" passes through unchanged.
            if (price.contains("₪")) {
                fixedPrice = price.replace("₪", "").trim() + " ILS";
            } else {
                fixedPrice = price;
            }
            noAdsPrice.a(fixedPrice);
        }
    }

    /**
     * Same rules as setNoAdsState, applied to the right-hand icons and unlimitedUndosPrice.
     */
    public void setUnlimitedUndosState(String price, boolean active) {
        if (price.isEmpty() && !active) {
            return;
        }
        if (active) {
            rightFirstIcon.a(false);
            rightSecondIcon.a(true);
            rightThirdIcon.a(false);
            unlimitedUndosPrice.a("");
        } else {
            rightFirstIcon.a(true);
            rightSecondIcon.a(false);
            rightThirdIcon.a(false);
            // The shekel sign is shown as an "ILS" suffix
            String fixedPrice;
            // Example: "19.90 ₪" has the sign removed, is trimmed to "19.90", and then becomes
            // "19.90 ILS".
            if (price.contains("₪")) {
                fixedPrice = price.replace("₪", "").trim() + " ILS";
            } else {
                fixedPrice = price;
            }
            unlimitedUndosPrice.a(fixedPrice);
        }
    }

    @Override
    public void d(float delta) {
        super.d(delta);
        // Panels are sized first because every later widget is placed from their values. Both
        // panels use the same factors, and the right one is offset from the far end by its own
        // h_3. With h_3 = 1000, the left panel gets 70 and the right gets 1000 - 70 - 420 = 510.
        leftPanel.d(h_3 * 0.42f);
        leftPanel.e(i_2 * 0.5f);
        leftPanel.b(h_3 * 0.07f);
        leftPanel.c(i_2 * 0.35f);
        rightPanel.d(h_3 * 0.42f);
        rightPanel.e(i_2 * 0.5f);
        rightPanel.b(h_3 - h_3 * 0.07f - rightPanel.h_3);
        rightPanel.c(i_2 * 0.35f);
        // The second value is copied from the first one, so each button keeps the same ratio
        // between its two sizes (1.03 for the undo button).
        noAdsButton.d(leftPanel.h_3 * 0.5f);
        noAdsButton.e(noAdsButton.h_3);
        noAdsButton.c(leftPanel.g_3 + leftPanel.i_2 * 0.6f);
        noAdsButton.b(leftPanel.f_2 + leftPanel.h_3 * 0.5f - noAdsButton.h_3 * 0.5f);
        unlimitedUndosButton.d(rightPanel.h_3 * 0.5f);
        unlimitedUndosButton.e(unlimitedUndosButton.h_3 * 1.03f);
        unlimitedUndosButton.c(rightPanel.g_3 + rightPanel.i_2 * 0.6f);
        unlimitedUndosButton.b(rightPanel.f_2 + rightPanel.h_3 * 0.5f - unlimitedUndosButton.h_3 * 0.5f);

        // The texts are placed after the buttons because their fourth value is computed from the
        // button's g_3, so the buttons must be set earlier in this method. The strings are
        // reassigned on every call.
        noAdsText.d(leftPanel.h_3 * 0.9f);
        noAdsText.b(leftPanel.f_2 + leftPanel.h_3 * 0.05f);
        noAdsText.e(leftPanel.i_2 * 0.2f);
        noAdsText.c(noAdsButton.g_3 - noAdsText.i_2 - leftPanel.i_2 * 0.05f);
        noAdsText.a("Tired of ads?\nGet rid of them!");
        unlimitedUndosText.d(rightPanel.h_3 * 0.9f);
        unlimitedUndosText.b(rightPanel.f_2 + rightPanel.h_3 * 0.05f);
        unlimitedUndosText.e(rightPanel.i_2 * 0.2f);
        unlimitedUndosText.c(unlimitedUndosButton.g_3 - unlimitedUndosText.i_2 - rightPanel.i_2 * 0.05f);
        unlimitedUndosText.a("Too many mistakes to undo? Undo as many as you want!");
        leftButtons.d(leftPanel.h_3 * 0.6f);
        leftButtons.e(leftButtons.h_3 * 0.23f);
        leftButtons.b(leftPanel.f_2 + leftPanel.h_3 * 0.5f - leftButtons.h_3 * 0.5f);
        leftButtons.c(leftPanel.g_3 + leftPanel.i_2 * 0.2f);
        // The price labels are set after their icon groups, because the price takes its second and
        // fourth values from the group's i_2 and g_3.
        noAdsPrice.d(leftPanel.h_3);
        noAdsPrice.e(leftButtons.i_2);
        noAdsPrice.b(leftPanel.f_2);
        noAdsPrice.c(leftButtons.g_3 - noAdsPrice.i_2);
        rightButtons.d(rightPanel.h_3 * 0.6f);
        rightButtons.e(rightButtons.h_3 * 0.23f);
        rightButtons.b(rightPanel.f_2 + rightPanel.h_3 * 0.5f - rightButtons.h_3 * 0.5f);
        rightButtons.c(rightPanel.g_3 + rightPanel.i_2 * 0.2f);
        unlimitedUndosPrice.d(rightPanel.h_3);
        unlimitedUndosPrice.e(rightButtons.i_2);
        unlimitedUndosPrice.b(rightPanel.f_2);
        unlimitedUndosPrice.c(leftButtons.g_3 - unlimitedUndosPrice.i_2);

        // The restore row is placed from the popup's own h_3 and i_2 only, independent of the
        // panels.
        restoreGroup.d(h_3 * 0.5f);
        restoreGroup.e(restoreGroup.h_3 * 0.2f);
        restoreGroup.c(i_2 * 0.2f);
        restoreGroup.b(h_3 * 0.5f - restoreGroup.h_3 * 0.5f);
    }

    public void setPurchaseState(boolean purchasing) {
        // The button and the label always get opposite flags, so purchasing true gives the button
        // false and the label true.
        restorePurchasesButton.a(!purchasing);
        contactingServerLabel.a(purchasing);
    }

    @Override
    public void onShow() {
        // close is called after super.onShow on every show, so listener must already be assigned.
        super.onShow();
        listener.close();
    }

    @Override
    public void buildUi() {
        super.buildUi();
        // The anonymous listeners below reach the listener through popup, which is the same object
        // as StorePopup.this.
        final StorePopup popup = this;

        leftPanel = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().getPurchaseBox());
        b((leftPanel));
        rightPanel = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().getPurchaseBox());
        b((rightPanel));

        noAdsButton = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().atlas.a("no-ads-01"));
        b((noAdsButton));
        unlimitedUndosButton = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().atlas.a("unlimited_undos-01"));
        b((unlimitedUndosButton));
        // The font size is cast to int, which truncates it: a rowHeight of 100 gives 30 here and
        // 28 for the price font.
        com.badlogic.gdx.graphics.g2d.b font = gameContext.getFonts().getFont((int) (Board.rowHeight * 0.3f), false);
        com.badlogic.gdx.e.a.b.e.a labelStyle = new com.badlogic.gdx.e.a.b.e.a(font, com.badlogic.gdx.graphics.b.f);
        noAdsText = new com.badlogic.gdx.e.a.b.e("", labelStyle);
        noAdsText.b(1);
        noAdsText.c(true);
        b((noAdsText));
        // Each label gets its own style object, even though labelStyle2 is built from the same
        // font and color as labelStyle.
        com.badlogic.gdx.e.a.b.e.a labelStyle2 = new com.badlogic.gdx.e.a.b.e.a(font, com.badlogic.gdx.graphics.b.f);
        unlimitedUndosText = new com.badlogic.gdx.e.a.b.e("", labelStyle2);
        unlimitedUndosText.b(1);
        unlimitedUndosText.c(true);
        b((unlimitedUndosText));

        com.badlogic.gdx.graphics.g2d.b priceFont = gameContext.getFonts().getFont((int) (Board.rowHeight * 0.28f), true);
        com.badlogic.gdx.e.a.b.e.a priceStyle = new com.badlogic.gdx.e.a.b.e.a(priceFont, com.badlogic.gdx.graphics.b.b);
        noAdsPrice = new com.badlogic.gdx.e.a.b.e("", priceStyle);
        noAdsPrice.b(1);
        noAdsPrice.c(false);
        b((noAdsPrice));

        com.badlogic.gdx.e.a.b.e.a priceStyle2 = new com.badlogic.gdx.e.a.b.e.a(priceFont, com.badlogic.gdx.graphics.b.b);
        unlimitedUndosPrice = new com.badlogic.gdx.e.a.b.e("", priceStyle2);
        unlimitedUndosPrice.b(1);
        unlimitedUndosPrice.c(true);
        b((unlimitedUndosPrice));

        leftButtons = new com.badlogic.gdx.e.a.e();
        b(leftButtons);
        rightButtons = new com.badlogic.gdx.e.a.e();
        b(rightButtons);
        // Each panel gets its own copy of the three icon sprites, so the two groups can be
        // switched independently by the setters.
        leftFirstIcon = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().getBuyNowButton());
        rightFirstIcon = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().getBuyNowButton());
        leftSecondIcon = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().getPurchasedButton());
        rightSecondIcon = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().getPurchasedButton());
        leftThirdIcon = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().getUnavailable());
        rightThirdIcon = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().getUnavailable());
        leftButtons.b((leftFirstIcon));
        leftButtons.b((leftSecondIcon));
        leftButtons.b((leftThirdIcon));
        rightButtons.b((rightFirstIcon));
        rightButtons.b((rightSecondIcon));
        rightButtons.b((rightThirdIcon));
        leftFirstIcon.q = true;
        leftSecondIcon.q = true;
        leftThirdIcon.q = true;
        rightFirstIcon.q = true;
        rightSecondIcon.q = true;
        rightThirdIcon.q = true;
        // Initial pattern false, false, true for both groups; the setters replace it only when
        // given a price or an active purchase.
        leftFirstIcon.a(false);
        leftSecondIcon.a(false);
        leftThirdIcon.a(true);
        rightFirstIcon.a(false);
        rightSecondIcon.a(false);
        rightThirdIcon.a(true);

        restorePurchasesButton = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().atlas.a("restore_purchases_btn-01"));
        restorePurchasesButton.q = true;
        contactingServerLabel = new com.badlogic.gdx.e.a.b.d(gameContext.getSprites().atlas.a("contacting-server-01"));
        contactingServerLabel.q = true;
        // Starts false to match setPurchaseState(false), under which the restore button is the one
        // given true.
        contactingServerLabel.a(false);
        restoreGroup = new com.badlogic.gdx.e.a.e();
        restoreGroup.b(restorePurchasesButton);
        restoreGroup.b(contactingServerLabel);
        b(restoreGroup);
        List<ButtonAction> buttonList = new ArrayList<>();
        buttonList.add(ButtonAction.No);
        setButtons(buttonList);
        // Only the No button is offered. bringButtonsToFront is called after setButtons.
        bringButtonsToFront();
        titleLabel.a("Store");
        messageLabel.a("");

        com.badlogic.gdx.e.a.c.c listenerA = new com.badlogic.gdx.e.a.c.c() {
            @Override
            public void a(com.badlogic.gdx.e.a.f event, float x, float y) {
                // Each listener calls super.a first, then plays MENU_BUTTON_CLICK, then forwards
                // to listener.
                super.a(event, x, y);
                StorePopup.this.gameContext.getSoundManager().playEffect(SoundManager.MENU_BUTTON_CLICK);
                popup.listener.buyNoAds();
            }
        };

        com.badlogic.gdx.e.a.c.c listenerB = new com.badlogic.gdx.e.a.c.c() {
            @Override
            public void a(com.badlogic.gdx.e.a.f event, float x, float y) {
                super.a(event, x, y);
                StorePopup.this.gameContext.getSoundManager().playEffect(SoundManager.MENU_BUTTON_CLICK);
                popup.listener.buyUnlimitedUndos();
            }
        };

        com.badlogic.gdx.e.a.c.c restoreListener = new com.badlogic.gdx.e.a.c.c() {
            @Override
            public void a(com.badlogic.gdx.e.a.f event, float x, float y) {
                super.a(event, x, y);
                StorePopup.this.gameContext.getSoundManager().playEffect(SoundManager.MENU_BUTTON_CLICK);
                popup.listener.restorePurchases();
            }
        };

        // The panel and everything drawn on it share one listener, so a tap anywhere in the left
        // area calls buyNoAds, and anywhere in the right area calls buyUnlimitedUndos.
        // Each listener plays the click sound before forwarding.
        leftPanel.a(listenerA);
        noAdsPrice.a(listenerA);
        noAdsButton.a(listenerA);
        noAdsText.a(listenerA);
        leftButtons.a(listenerA);
        rightPanel.a(listenerB);
        unlimitedUndosText.a(listenerB);
        unlimitedUndosButton.a(listenerB);
        unlimitedUndosPrice.a(listenerB);
        rightButtons.a(listenerB);
        restorePurchasesButton.a(restoreListener);
    }

    /**
     * Implemented outside this class. The three buy or restore methods are called only from the
     * click listeners set up in buildUi, and close is called from onShow.
     */
    public interface StoreListener {
        void buyNoAds();

        void buyUnlimitedUndos();

        void restorePurchases();

        // Run when the store is shown: retries installing the store observer.
        void close();
    }


}
