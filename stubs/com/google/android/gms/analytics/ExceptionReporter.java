// Stand-in for Google Analytics' ExceptionReporter: records each uncaught exception on the tracker and passes it on; it reaches no server.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {
	private final Tracker tracker;
	private final Thread.UncaughtExceptionHandler next;

	public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler next, Context context) {
		this.tracker = tracker;
		this.next = next;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Map<String, String> hit = new LinkedHashMap<>();
		hit.put("type", "exception");
		// The description is the thread name plus the exception's toString here, while Google
		// Analytics builds it with its exception parser.
		hit.put("description", thread.getName() + ": " + ex);
		hit.put("fatal", "1");
		tracker.send(hit);
		if (next != null) {
			next.uncaughtException(thread, ex);
		}
	}
}
