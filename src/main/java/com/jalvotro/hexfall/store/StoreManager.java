package com.jalvotro.hexfall.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.c;
import com.badlogic.gdx.pay.e;
import com.badlogic.gdx.pay.f;
import com.badlogic.gdx.pay.g;
import com.badlogic.gdx.pay.i;
import com.badlogic.gdx.pay.j;
import com.badlogic.gdx.pay.k;
import com.badlogic.gdx.pay.l;
import com.jalvotro.hexfall.dialog.StorePopup;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.settings.GameSettings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Connects the store k to the settings and the popup. The ids "remove_ads" and "unlimited_undos"
 * must match the configured entitlements.
 */
public final class StoreManager {
	String removeAdsPrice = "";
	String undosPrice = "";

	private GameContext game;
	private GameSettings settings;

	private StorePopup prefs;

	AtomicBoolean restoring = new AtomicBoolean();
	AtomicBoolean removeAdsPending = new AtomicBoolean();
	AtomicBoolean undosPending = new AtomicBoolean();

	i config;
	j purchaseObserver;

	public StoreManager(GameContext game, GameSettings settings, StorePopup popup) {
		this.game = game;
		this.settings = settings;

		this.prefs = popup;

		// Called first, so the popup shows the saved purchase flags with empty prices before any
		// store data arrives.
		savePrices();

		if (k.b()) {
			this.config = new i();
			this.config.a(new f().a(g.ENTITLEMENT).a("remove_ads"));
			this.config.a(new f().a(g.ENTITLEMENT).a("unlimited_undos"));

			this.purchaseObserver = new j() {
				@Override
				public void b(Throwable ex) {
					Gdx.app.log("StoreManager", "Purchase error", ex);

					// An e error while a purchase is pending still grants the pending item.
					if (ex instanceof e) {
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

					// Cleared after every error, so the buy buttons stop returning early.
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

				@Override
				public void a(l transaction) {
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

					// Clearing this lets close() retry the install.
					restoring.set(false);
				}

				@Override
				public void a(Throwable ex) {
					// A restore error clears the popup state but leaves the purchase flags as they
					// were.
					popup.setPurchaseState(false);
					Gdx.app.log("StoreManager", "Restore error", ex);
				}

				@Override
				public void a(l[] transactions) {
					// Both flags are reset first, so an empty array revokes both purchases. A null
					// h counts as valid. "Cancelled" and "Refunded" entries are skipped.
					settings.setNoAdsPurchased(false);
					settings.setUnlimitedUndosPurchased(false);

					for (l transaction : transactions) {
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

				@Override
				public void a() {
					Gdx.app.log("StoreManager", "Observer installed");

					c info = k.b("remove_ads");
					Gdx.app.log("StoreManager", info.toString());

					if (info != null && !info.equals(c.a)) {
						removeAdsPrice = info.b;
					}

					info = k.b("unlimited_undos");
					Gdx.app.log("StoreManager", info.toString());

					if (info != null && !info.equals(c.a)) {
						undosPrice = info.b;
					}

					savePrices();

					restoring.set(false);
				}
			};

			// Set before installing, so close() cannot start a second install while this one is
			// pending.
			restoring.set(true);

			k.a(purchaseObserver, config);
		}

		popup.listener = new StorePopup.StoreListener() {
			@Override
			public void buyNoAds() {
				// A second tap while a purchase is pending, or a tap on an item already owned,
				// does nothing.
				if (k.b() && k.c() && !settings.noAdsPurchased) {
					if (removeAdsPending.get()) {
						return;
					}
					removeAdsPending.set(true);

					k.a("remove_ads");
				}
			}

			@Override
			public void buyUnlimitedUndos() {
				if (k.b() && k.c() && !settings.unlimitedUndosPurchased) {
					if (undosPending.get()) {
						return;
					}
					undosPending.set(true);

					k.a("unlimited_undos");
				}
			}

			@Override
			public void restorePurchases() {
				if (k.b() && k.c()) {
					// Stays true until the restore callback or the restore error callback sets it
					// back to false.
					popup.setPurchaseState(true);
					k.e();
				}
			}

			@Override
			public void close() {
				// Retry installing the store observer if it is not installed yet
				if (!restoring.get()) {
					// Retries only when no install is in progress and k.c() is false.
					if (!k.c()) {
						if (k.b()) {
							k.a(purchaseObserver, config);
						}
					}
				}
			}

		};
	}

	/**
	 * Sends the current prices and owned flags to the popup. It is called after every change to
	 * either.
	 */
	final void savePrices() {
		prefs.setNoAdsState(this.removeAdsPrice, settings.noAdsPurchased);
		prefs.setUnlimitedUndosState(this.undosPrice, settings.unlimitedUndosPurchased);
	}

	/**
	 * Optional. It is checked for null before every call.
	 */
	public UndoListener undoListener;

	public interface UndoListener {
		void onUndosUnlocked();
	}
}
