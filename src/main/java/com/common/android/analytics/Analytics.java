/*
 * Sends one GET request per event, built from AnalyticsUtils' base URL plus category, action,
 * label, value, package, store code and SDK version. setup must run first; until then, or while no
 * base URL is set, events are dropped with a log line.
 */
package com.common.android.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Tracking pixel: each event is one HTTP GET to AnalyticsUtils' URL, sent off the main thread.
 */
public class Analytics {
	private static final String TAG = "Analytics";
	private static Analytics mInstance;
	private Context mContext;
	private int mStoreCode;
	private String mSdkVersion;

	private Analytics(Context context) {
		mContext = context;
	}

	public static Analytics getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Analytics(context);
		}
		return mInstance;
	}

	public void setup(int storeCode, String sdkVersion) {
		mStoreCode = storeCode;
		mSdkVersion = sdkVersion;
	}

	public void doAnalytics(String category, String action, String label, int value) {
		final String base = AnalyticsUtils.getTestUrl();
		if (mSdkVersion == null || TextUtils.isEmpty(base)) {
			Log.e(TAG, "doAnalytics skipped: " + (mSdkVersion == null ? "setup was not called" : "no URL set"));
			return;
		}
		final String url;
		try {
			// The separator depends on the base: nothing after a trailing '?' or '&', '&' when a
			// query is already present, and '?' otherwise.
			url = base + (base.endsWith("?") || base.endsWith("&") ? "" : base.contains("?") ? "&" : "?")
					+ "category=" + URLEncoder.encode(category, "UTF-8")
					+ "&action=" + URLEncoder.encode(action, "UTF-8")
					+ "&label=" + URLEncoder.encode(label, "UTF-8")
					+ "&value=" + value
					+ "&package=" + URLEncoder.encode(mContext.getPackageName(), "UTF-8")
					+ "&store=" + mStoreCode
					+ "&sdk=" + URLEncoder.encode(mSdkVersion, "UTF-8");
		} catch (Exception e) {
			// A null category, action or label makes URLEncoder.encode throw, so such an event is
			// logged here and not sent.
			Log.e(TAG, "doAnalytics failed", e);
			return;
		}
		// Each event gets its own thread; getResponseCode sends the request, the body is never
		// read, and failures are only logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					Log.d(TAG, "GET " + url + " -> " + conn.getResponseCode());
					conn.disconnect();
				} catch (Exception e) {
					Log.e(TAG, "GET " + url + " failed", e);
				}
			}
		}).start();
	}
}
