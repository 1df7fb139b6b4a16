package com.flurry.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK: it sends nothing and logs every call with its arguments
 * (tag "FlurryAgent"). Without an API key no session starts and events are dropped.
 */
public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static String sApiKey;

	public static class Builder {
		private boolean logEnabled;
		private int logLevel;
		private long continueSessionMillis;
		private boolean pulseEnabled;

		public Builder withLogEnabled(boolean enabled) {
			logEnabled = enabled;
			return this;
		}

		public Builder withLogLevel(int level) {
			logLevel = level;
			return this;
		}

		public Builder withContinueSessionMillis(long millis) {
			continueSessionMillis = millis;
			return this;
		}

		public Builder withPulseEnabled(boolean enabled) {
			pulseEnabled = enabled;
			return this;
		}

		public void build(Context context, String apiKey) {
			if (TextUtils.isEmpty(apiKey)) {
				Log.e(TAG, "build: API key not specified, no session");
				return;
			}
			sApiKey = apiKey;
			// The settings only reach this log line; the real SDK applies them to its logging and
			// sessions.
			Log.i(TAG, "build apiKey=" + apiKey + " log=" + logEnabled + " level=" + logLevel
					+ " continueSession=" + continueSessionMillis + " pulse=" + pulseEnabled);
		}
	}

	private static void log(String call) {
		if (sApiKey == null) {
			Log.e(TAG, call + " dropped: no session");
		} else {
			Log.i(TAG, call);
		}
	}

	public static void logEvent(String eventId) {
		log("logEvent " + eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		log("logEvent " + eventId + " " + parameters);
	}

	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
		log("logEvent " + eventId + " " + parameters + " timed=" + timed);
	}

	public static void onPageView() {
		log("onPageView");
	}

	public static void onEndSession(Context context) {
		log("onEndSession");
		sApiKey = null;
	}

	/**
	 * A fixed text here; the real SDK returns its own release version.
	 */
	public static String getReleaseVersion() {
		return "stub";
	}
}
