// Stand-in for Google Play services' Result: what a pending call delivers; it reaches no server.
package com.google.android.gms.common.api;

public interface Result {
}
