package com.quantcast.measurement.service;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the Quantcast measurement client: it sends nothing and logs every call (tag
 * "QuantcastClient").
 */
public class QuantcastClient {
	private static final String TAG = "QuantcastClient";

	public static void activityStart(Context context, String apiKey, String userId, String[] labels) {
		Log.i(TAG, "activityStart apiKey=" + apiKey + " userId=" + userId + " labels=" + Arrays.toString(labels));
	}

	public static void setUploadEventCount(int count) {
		Log.i(TAG, "setUploadEventCount " + count);
	}

	public static void enableLogging(boolean enable) {
		Log.i(TAG, "enableLogging " + enable);
	}

	public static void logEvent(String name) {
		Log.i(TAG, "logEvent " + name);
	}

	public static void logEvent(String name, String label) {
		Log.i(TAG, "logEvent " + name + " " + label);
	}

	public static void activityStop() {
		Log.i(TAG, "activityStop");
	}
}
