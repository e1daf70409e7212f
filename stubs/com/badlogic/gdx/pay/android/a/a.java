// Stand-in for gdx-pay's Android Google Play purchase manager (shortened names): answers unpaid; it reaches no store.
package com.badlogic.gdx.pay.android.a;

import android.app.Activity;
import android.util.Log;

import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.c;
import com.badlogic.gdx.pay.e;
import com.badlogic.gdx.pay.i;
import com.badlogic.gdx.pay.j;
import com.badlogic.gdx.pay.l;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class a implements PurchaseManager {
	/**
	 * The items the player owns. Nothing here adds to it: only a test's own call may mark an item
	 * bought.
	 */
	public static final Set<String> bought = ConcurrentHashMap.newKeySet();

	private j observer;

	public a(Activity activity) {
	}

	@Override
	public void install(j observer, i config) {
		this.observer = observer;
		Log.i("PurchaseManager", "Installed with " + config.offers.size() + " offers");
		observer.a();
	}

	@Override
	public boolean installed() {
		return observer != null;
	}

	@Override
	public c getInformation(String id) {
		return c.a;
	}

	/** An owned item answers "already owned"; any other purchase is cancelled, as nothing can be paid. */
	@Override
	public void purchase(String id) {
		if (bought.contains(id)) {
			observer.b(new e(id));
		} else {
			observer.c();
		}
	}

	@Override
	public void purchaseRestore() {
		observer.a(bought.stream().map(id -> new l(id, true)).toArray(l[]::new));
	}
}
