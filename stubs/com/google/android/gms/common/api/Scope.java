// Stand-in for Google Play services' Scope: names an access scope; it reaches no server.
package com.google.android.gms.common.api;

public final class Scope {
	public final String name;

	public Scope(String name) {
		this.name = name;
	}
}
