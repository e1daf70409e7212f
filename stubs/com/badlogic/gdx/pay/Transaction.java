// Stand-in for gdx-pay's Transaction (shortened names): an item's id, whether it is bought, and its reversal text; it reaches no store.
package com.badlogic.gdx.pay;

public class Transaction {
	/** The item's identifier. */
	public String a;
	/** The reversal text ("Cancelled", "Refunded"), or null. */
	public String h;
	private final boolean purchased;

	public Transaction(String id, boolean purchased) {
		a = id;
		this.purchased = purchased;
	}

	/** Is purchased. */
	public boolean a() {
		// The flag is fixed at construction and ignores h, while gdx-pay derives it from the
		// reversal date.
		return purchased;
	}
}
