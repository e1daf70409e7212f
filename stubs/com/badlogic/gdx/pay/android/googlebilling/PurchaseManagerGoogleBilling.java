// Stand-in for gdx-pay's Android Google Play purchase manager (shortened names): answers unpaid; it reaches no store.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;
import android.util.Log;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.ItemAlreadyOwnedException;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
	/**
	 * The items the player owns. Nothing here adds to it: only a test's own call may mark an item
	 * bought.
	 */
	public static final Set<String> bought = ConcurrentHashMap.newKeySet();

	private PurchaseObserver observer;

	/**
	 * The activity is ignored; gdx-pay's manager connects to Google Play Billing through it.
	 */
	public PurchaseManagerGoogleBilling(Activity activity) {
	}

	@Override
	public void install(PurchaseObserver observer, PurchaseManagerConfig config) {
		this.observer = observer;
		Log.i("PurchaseManager", "Installed with " + config.offers.size() + " offers");
		// The observer hears of the install at once, inside this call, while gdx-pay's manager
		// answers only after the store connects.
		observer.a();
	}

	@Override
	public boolean installed() {
		return observer != null;
	}

	@Override
	public Information getInformation(String id) {
		// Every id gets the unavailable Information, where gdx-pay's manager returns the price
		// fetched from Google Play.
		return Information.a;
	}

	/** An owned item answers "already owned"; any other purchase is cancelled, as nothing can be paid. */
	@Override
	public void purchase(String id) {
		if (bought.contains(id)) {
			observer.b(new ItemAlreadyOwnedException(id));
		} else {
			observer.c();
		}
	}

	@Override
	public void purchaseRestore() {
		observer.a(bought.stream().map(id -> new Transaction(id, true)).toArray(Transaction[]::new));
	}
}
