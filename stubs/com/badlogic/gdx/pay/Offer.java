// Stand-in for gdx-pay's Offer (shortened names): set up with an item's type and id; it reaches no store.
package com.badlogic.gdx.pay;

public class Offer {
	/** Sets the type. */
	public Offer a(OfferType type) {
		return this;
	}

	/** Sets the identifier. */
	public Offer a(String id) {
		return this;
	}
}
