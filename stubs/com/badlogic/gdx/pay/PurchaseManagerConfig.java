// Stand-in for gdx-pay's PurchaseManagerConfig (shortened names): the offers to install; it reaches no store.
package com.badlogic.gdx.pay;

import java.util.ArrayList;
import java.util.List;

public class PurchaseManagerConfig {
	public final List<Offer> offers = new ArrayList<>();

	/** Adds an offer. */
	public void a(Offer offer) {
		offers.add(offer);
	}
}
