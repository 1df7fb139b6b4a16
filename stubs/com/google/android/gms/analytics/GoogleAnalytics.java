package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Analytics: it sends nothing and logs every call (tag "GoogleAnalytics").
 */
public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;

	public static GoogleAnalytics getInstance(Context context) {
		Log.i("GoogleAnalytics", "getInstance " + context);
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(String trackingId) {
		Log.i("GoogleAnalytics", "newTracker " + trackingId);
		return new Tracker(trackingId);
	}

	public void dispatchLocalHits() {
		Log.i("GoogleAnalytics", "dispatchLocalHits");
	}
}
