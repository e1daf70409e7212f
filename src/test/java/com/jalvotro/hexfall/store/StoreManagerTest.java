/*
 * Checks how purchase results reach GameSettings and the store popup. Items added to
 * PurchaseManagerGoogleBilling's static bought set are treated as owned in these tests. Before
 * each test the store, settings and popup are fetched, and the undo listener is replaced by one
 * that sets undosUnlocked.
 */
package com.jalvotro.hexfall.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalvotro.hexfall.GameHarness;
import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;
import com.jalvotro.hexfall.dialog.StorePopup;
import com.jalvotro.hexfall.settings.GameSettings;


import org.junit.Before;
import org.junit.Test;

/** How the store's answers reach the settings and the store popup. */
public class StoreManagerTest extends GameHarness {
	private StoreManager store;
	private GameSettings settings;
	private StorePopup popup;
	/**
	 * Set only by the replacement undo listener, so a test can see that the unlock callback fired.
	 */
	private boolean undosUnlocked;

	@Before
	public void startGame() {
		store = game.getStoreManager();
		settings = game.getSettings();
		popup = (StorePopup) play.screens.getDialog(PopupTarget.Store);
		store.undoListener = () -> undosUnlocked = true;
	}

	/**
	 * Widgets are found by the popup's field names, so renaming a field there breaks these checks.
	 */
	private boolean shown(String widget) {
		return ((Actor) field(popup, widget)).isVisible();
	}

	@Test
	public void installTakesThePricesTheStoreKnows() throws Exception {
		// The stand-in installed at start and knows no price.
		assertTrue(PurchaseSystem.c());
		assertFalse(store.restoring.get());
		assertEquals("", store.removeAdsPrice);

		// The installed manager knows only remove_ads, at 0.99, and answers every other id with
		// Information.a.
		PurchaseSystem.a(new PurchaseManager() {
			public void install(PurchaseObserver observer, PurchaseManagerConfig config) {}
			public boolean installed() { return true; }
			public Information getInformation(String id) { return id.equals("remove_ads") ? new Information("0.99") : Information.a; }
			public void purchase(String id) {}
			public void purchaseRestore() {}
		});
		store.purchaseObserver.a();
		assertEquals("0.99", store.removeAdsPrice);
		assertEquals("", store.undosPrice);
		assertTrue(shown("leftFirstIcon"));
	}

	@Test
	public void cancelledPurchaseGrantsNothingAndCanBeTriedAgain() {
		// With nothing in bought, buying no-ads must grant nothing and clear removeAdsPending, so
		// a later attempt is not blocked.
		popup.listener.buyNoAds();
		assertFalse(settings.noAdsPurchased);
		assertFalse(store.removeAdsPending.get());
	}

	@Test
	public void alreadyOwnedItemIsGrantedAndShownOwned() throws Exception {
		// Marking unlimited_undos as bought makes the purchase succeed at once: the settings flag,
		// the listener and the owned icon must all follow, while no-ads stays unbought.
		PurchaseManagerGoogleBilling.bought.add("unlimited_undos");
		popup.listener.buyUnlimitedUndos();
		assertTrue(settings.unlimitedUndosPurchased);
		assertFalse(settings.noAdsPurchased);
		assertTrue(undosUnlocked);
		assertFalse(store.undosPending.get());
		assertTrue(shown("rightSecondIcon"));
	}

	@Test
	public void restoreKeepsOnlyValidOwnedItems() throws Exception {
		// Restore replaces local ownership with what the store reports, so no-ads, set locally but
		// not in bought, must be cleared.
		settings.setNoAdsPurchased(true);
		PurchaseManagerGoogleBilling.bought.add("unlimited_undos");
		popup.listener.restorePurchases();
		assertFalse(settings.noAdsPurchased);
		assertTrue(settings.unlimitedUndosPurchased);
		assertTrue(shown("restorePurchasesButton"));
		assertFalse(shown("contactingServerLabel"));

		Transaction refunded = new Transaction("unlimited_undos", true);
		refunded.h = "Refunded";
		// A unlimited_undos transaction with h set to "Refunded", passed to the observer, must
		// take back the undos the restore granted.
		store.purchaseObserver.a(new Transaction[] {refunded});
		assertFalse(settings.unlimitedUndosPurchased);
	}
}
