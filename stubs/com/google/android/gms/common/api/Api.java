// Stand-in for Google Play services' Api: names an API a client asks for; it reaches no server.
package com.google.android.gms.common.api;

public final class Api {
	public final String name;

	public Api(String name) {
		this.name = name;
	}

	/** Options that go with an API. */
	public interface ApiOptions {
	}
}
