// Stand-in for gdx-pay's PurchaseManagerConfig (shortened names): the offers to install; it reaches no store.
package com.badlogic.gdx.pay;

import java.util.ArrayList;
import java.util.List;

public class i {
	public final List<f> offers = new ArrayList<>();

	/** Adds an offer. */
	public void a(f offer) {
		offers.add(offer);
	}
}
