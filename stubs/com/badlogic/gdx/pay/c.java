// Stand-in for gdx-pay's Information (shortened names): an item's price text; it reaches no store.
package com.badlogic.gdx.pay;

public class c {
	/** No information: the item can't be had. */
	public static final c a = new c(null);

	/** The localized price. */
	public String b;

	public c(String localPrice) {
		b = localPrice;
	}

	@Override
	public String toString() {
		return this == a ? "Information unavailable" : "Information(" + b + ")";
	}
}
