// Stand-in for gdx-pay's Information (shortened names): an item's price text; it reaches no store.
package com.badlogic.gdx.pay;

public class Information {
	/** No information: the item can't be had. */
	public static final Information a = new Information(null);

	/** The localized price. */
	public String b;

	public Information(String localPrice) {
		b = localPrice;
	}

	@Override
	public String toString() {
		return this == a ? "Information unavailable" : "Information(" + b + ")";
	}
}
