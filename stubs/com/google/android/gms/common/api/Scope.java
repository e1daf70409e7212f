// Stand-in for Google Play services' Scope: an access scope; it reaches no server.
package com.google.android.gms.common.api;

public final class Scope {
}
