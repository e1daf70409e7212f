/*
 * Connects the StorePopup to PurchaseSystem for two entitlement items, "remove_ads" and
 * "unlimited_undos". The constructor first pushes prices and owned flags to the popup. When
 * PurchaseSystem.b() is true, it builds a config with both offers and an observer, and passes both
 * to PurchaseSystem.a. Observer callbacks write ownership into GameSettings, notify undoListener
 * when undos unlock, clear the pending flags and refresh the popup through savePrices. The popup's
 * listener starts purchases and restores, and its close() registers the observer again when no
 * registration is outstanding.
 */
package com.jalvotro.hexfall.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.ItemAlreadyOwnedException;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.jalvotro.hexfall.dialog.StorePopup;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.settings.GameSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StoreManager {
	/**
	 * Prices shown in the popup. They stay empty until observer a() fills them from Information.b.
	 */
	String removeAdsPrice = "";
	String undosPrice = "";

	private GameContext game;
	private GameSettings settings;

	private StorePopup prefs;

	/**
	 * restoring is true from registration until callback a() or b() runs, and close() only
	 * registers again while it is false. The pending flags block a second purchase of the same
	 * item until a result callback clears them.
	 */
	AtomicBoolean restoring = new AtomicBoolean();
	AtomicBoolean removeAdsPending = new AtomicBoolean();
	AtomicBoolean undosPending = new AtomicBoolean();

	PurchaseManagerConfig config;
	PurchaseObserver purchaseObserver;

	public StoreManager(GameContext game, GameSettings settings, StorePopup popup) {
		this.game = game;
		this.settings = settings;

		this.prefs = popup;

		// Runs before any store call, so the popup shows empty prices and the current owned flags
		// even when PurchaseSystem.b() is false.
		savePrices();

		if (PurchaseSystem.b()) {
			this.config = new PurchaseManagerConfig();
			this.config.a(new Offer().a(OfferType.ENTITLEMENT).a("remove_ads"));
			this.config.a(new Offer().a(OfferType.ENTITLEMENT).a("unlimited_undos"));

			this.purchaseObserver = new PurchaseObserver() {
				// For an ItemAlreadyOwnedException, each item whose pending flag is set is marked
				// owned. For example, a remove_ads attempt rejected as already owned still sets
				// noAdsPurchased. Both flags are cleared after any error.
				@Override
				public void b(Throwable ex) {
					Gdx.app.log("StoreManager", "Purchase error", ex);

					if (ex instanceof ItemAlreadyOwnedException) {
						if (removeAdsPending.get()) {
							settings.setNoAdsPurchased(true);
						}

						if (undosPending.get()) {
							settings.setUnlimitedUndosPurchased(true);

							if (undoListener != null) {
								undoListener.onUndosUnlocked();
							}
						}
					}

					removeAdsPending.set(false);
					undosPending.set(false);

					savePrices();
				}

				@Override
				public void c() {
					Gdx.app.log("StoreManager", "Purchase cancelled");

					removeAdsPending.set(false);
					undosPending.set(false);
				}

				// Marks the matching item owned only when transaction.a() is true; other ids
				// change nothing. Both pending flags are cleared in every case.
				@Override
				public void a(Transaction transaction) {
					// If a purchase is successful, make note of it

					if (transaction.a.equals("remove_ads") && transaction.a()) {
						settings.setNoAdsPurchased(true);

					} else if (transaction.a.equals("unlimited_undos") && transaction.a()) {
						settings.setUnlimitedUndosPurchased(true);

						if (undoListener != null) {
							undoListener.onUndosUnlocked();
						}
					}

					savePrices();

					removeAdsPending.set(false);
					undosPending.set(false);
				}

				@Override
				public void b() {
					Gdx.app.log("StoreManager", "The installation failed");

					restoring.set(false);
				}

				// Only ends the popup purchase state that restorePurchases set; ownership is left
				// as it was.
				@Override
				public void a(Throwable ex) {
					popup.setPurchaseState(false);
					Gdx.app.log("StoreManager", "Restore error", ex);
				}

				// Treats the list as the full set of owned items. Both owned flags are reset
				// first, then each entry not in state Cancelled or Refunded, with transaction.a()
				// true, sets its item again. Example: a list holding only a Refunded remove_ads
				// leaves both items unowned. undoListener fires once for each qualifying
				// unlimited_undos entry.
				@Override
				public void a(Transaction[] transactions) {
					settings.setNoAdsPurchased(false);
					settings.setUnlimitedUndosPurchased(false);

					for (Transaction transaction : transactions) {
						if (transaction.h != null && (transaction.h.equals("Cancelled") || transaction.h.equals("Refunded"))) {
							Gdx.app.log("StoreManager", "Transaction for " + transaction.a + " is in state: " + transaction.h);

						} else {
							if (transaction.a.equals("remove_ads") && transaction.a()) {
								settings.setNoAdsPurchased(true);

							} else if (transaction.a.equals("unlimited_undos") && transaction.a()) {
								settings.setUnlimitedUndosPurchased(true);

								if (undoListener != null) {
									undoListener.onUndosUnlocked();
								}
							}
						}
					}

					savePrices();
					popup.setPurchaseState(false);
				}

				// A non-null Information other than Information.a supplies that item's price from
				// its b field; otherwise the price is left unchanged. The method then refreshes
				// the popup and clears restoring, so close() may register again.
				@Override
				public void a() {
					Gdx.app.log("StoreManager", "Observer installed");

					Information info = PurchaseSystem.b("remove_ads");
					Gdx.app.log("StoreManager", info.toString());

					if (info != null && !info.equals(Information.a)) {
						removeAdsPrice = info.b;
					}

					info = PurchaseSystem.b("unlimited_undos");
					Gdx.app.log("StoreManager", info.toString());

					if (info != null && !info.equals(Information.a)) {
						undosPrice = info.b;
					}

					savePrices();

					restoring.set(false);
				}
			};

			// Set before registering so that close() does not register a second time before a() or
			// b() reports back.
			restoring.set(true);

			PurchaseSystem.a(purchaseObserver, config);
		}

		popup.listener = new StorePopup.StoreListener() {
			@Override
			public void buyNoAds() {
				// Starts a purchase only when both PurchaseSystem checks pass and the item is not
				// yet owned. A second tap while removeAdsPending is set returns without calling
				// the store.
				if (PurchaseSystem.b() && PurchaseSystem.c() && !settings.noAdsPurchased) {
					if (removeAdsPending.get()) {
						return;
					}
					removeAdsPending.set(true);

					PurchaseSystem.a("remove_ads");
				}
			}

			@Override
			public void buyUnlimitedUndos() {
				if (PurchaseSystem.b() && PurchaseSystem.c() && !settings.unlimitedUndosPurchased) {
					if (undosPending.get()) {
						return;
					}
					undosPending.set(true);

					PurchaseSystem.a("unlimited_undos");
				}
			}

			@Override
			public void restorePurchases() {
				if (PurchaseSystem.b() && PurchaseSystem.c()) {
					// The popup stays in purchase state until observer a(Transaction[]) or
					// a(Throwable) sets it to false.
					popup.setPurchaseState(true);
					PurchaseSystem.e();
				}
			}

			@Override
			public void close() {
				// Retry installing the store observer if it is not installed yet
				if (!restoring.get()) {
					if (!PurchaseSystem.c()) {
						if (PurchaseSystem.b()) {
							PurchaseSystem.a(purchaseObserver, config);
						}
					}
				}
			}

		};
	}

	/**
	 * Only pushes the two prices and owned flags to the popup; nothing is stored here.
	 */
	final void savePrices() {
		prefs.setNoAdsState(this.removeAdsPrice, settings.noAdsPurchased);
		prefs.setUnlimitedUndosState(this.undosPrice, settings.unlimitedUndosPurchased);
	}

	/**
	 * Read at callback time, so it may be set after construction. When it is null, unlocks are
	 * still recorded in settings but nothing is notified.
	 */
	public UndoListener undoListener;

	public interface UndoListener {
		void onUndosUnlocked();
	}
}
