// Stand-in for gdx-pay's PurchaseObserver (shortened names): the store's answers; it reaches no store.
package com.badlogic.gdx.pay;

public interface PurchaseObserver {
	/** Installed. */
	void a();

	/** Install failed. */
	void b();

	/** Purchase cancelled. */
	void c();

	/** Purchased. */
	void a(Transaction t);

	/** Restored. */
	void a(Transaction[] ts);

	/** Restore failed. */
	void a(Throwable e);

	/** Purchase failed. */
	void b(Throwable e);
}
