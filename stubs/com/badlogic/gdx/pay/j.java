// Stand-in for gdx-pay's PurchaseObserver (shortened names): the store's answers; it reaches no store.
package com.badlogic.gdx.pay;

public interface j {
	/** Installed. */
	void a();

	/** Install failed. */
	void b();

	/** Purchase cancelled. */
	void c();

	/** Purchased. */
	void a(l t);

	/** Restored. */
	void a(l[] ts);

	/** Restore failed. */
	void a(Throwable e);

	/** Purchase failed. */
	void b(Throwable e);
}
