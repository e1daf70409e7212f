// Stand-in for Google Play services' ResultCallback: receives a pending call's result; it reaches no server.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
