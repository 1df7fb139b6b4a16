package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Google Analytics tracker: send logs the hit it would send (tag "Tracker"), with
 * the tracking id and the current screen name.
 */
public class Tracker {
	private static final String TAG = "Tracker";
	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void enableExceptionReporting(boolean enable) {
		Log.i(TAG, "enableExceptionReporting " + enable);
	}

	public void enableAdvertisingIdCollection(boolean enable) {
		Log.i(TAG, "enableAdvertisingIdCollection " + enable);
	}

	public void enableAutoActivityTracking(boolean enable) {
		Log.i(TAG, "enableAutoActivityTracking " + enable);
	}

	public void setScreenName(String screenName) {
		Log.i(TAG, "setScreenName " + screenName);
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("&tid", trackingId);
		if (screenName != null) {
			hit.put("&cd", screenName);
		}
		Log.i(TAG, "send " + hit);
	}
}
