// Stand-in for Google Play services' Api: an API a client asks for; it reaches no server.
package com.google.android.gms.common.api;

public final class Api {
	/** Options that go with an API. */
	public interface ApiOptions {
	}
}
