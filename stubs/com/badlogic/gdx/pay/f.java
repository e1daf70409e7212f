// Stand-in for gdx-pay's Offer (shortened names): an item's type and id; it reaches no store.
package com.badlogic.gdx.pay;

public class f {
	public g type;
	public String identifier;

	/** Sets the type. */
	public f a(g type) {
		this.type = type;
		return this;
	}

	/** Sets the identifier. */
	public f a(String id) {
		identifier = id;
		return this;
	}
}
