/*
 * Sends game events to Google Analytics. On construction it also installs a process-wide
 * uncaught-exception handler that reports crashes to the same tracker, then passes them to
 * whichever handler was the default before.
 */
package com.jalvotro.hexfall;

import android.app.Application;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalvotro.hexfall.callbacks.Callback;

public final class AnalyticsTracker extends Callback {

	private Application application;
	private Tracker tracker;
	
	public AnalyticsTracker(Application application) {
		this.application = application;
		tracker = GoogleAnalytics.getInstance(this.application).newTracker("UA-00000000-0");
		// report uncaught exceptions to analytics before passing them on
        Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(
                tracker,
                Thread.getDefaultUncaughtExceptionHandler(), application.getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(myHandler);
	}
	
	@Override
	public final synchronized void onEvent(String category, String action) {
		tracker.send(new HitBuilders.EventBuilder()
			    .setCategory("Hexfall").setAction(category).setLabel(action).setValue(1).build());
	}
	
}
