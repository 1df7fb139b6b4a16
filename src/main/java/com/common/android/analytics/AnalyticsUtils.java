package com.common.android.analytics;

/**
 * Where the tracking pixel of Analytics is sent.
 */
public class AnalyticsUtils {
	/**
	 * When this is null or empty, Analytics.doAnalytics drops every event.
	 */
	private static String sTestUrl;

	public static void setTestUrl(String url) {
		sTestUrl = url;
	}

	public static String getTestUrl() {
		return sTestUrl;
	}
}
