// Stand-in for gdx-pay's Offer (shortened names): set up with an item's type and id; it reaches no store.
package com.badlogic.gdx.pay;

public class f {
	/** Sets the type. */
	public f a(g type) {
		return this;
	}

	/** Sets the identifier. */
	public f a(String id) {
		return this;
	}
}
