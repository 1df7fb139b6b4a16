/*
 * Each method walks the requested SDK codes once each, in first-seen order, and writes to logcat
 * what that SDK would receive, following the per-SDK naming rules below. With isLog false nothing
 * is written at all.
 */
package com.common.android.analyticscenter.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.common.android.ads.tools.AdsTools;
import com.common.android.analyticscenter.AnalyticsCenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Debug mode of AnalyticsCenter: nothing is sent, each SDK's event is logged instead.
 */
public class DebugUtil {
	private static final String TAG = "DebugUtil";
	/** Event names Firebase reserves, besides the firebase_, google_ and ga_ prefixes. */
	private static final List<String> FIREBASE_RESERVED = Arrays.asList("ad_activeview", "ad_click",
			"ad_exposure", "ad_impression", "ad_query", "ad_reward", "adunit_exposure", "app_background",
			"app_clear_data", "app_exception", "app_remove", "app_store_refund",
			"app_store_subscription_cancel", "app_store_subscription_convert",
			"app_store_subscription_renew", "app_uninstall", "app_update", "app_upgrade",
			"dynamic_link_app_open", "dynamic_link_app_update", "dynamic_link_first_open", "error",
			"first_open", "first_visit", "in_app_purchase", "notification_dismiss",
			"notification_foreground", "notification_open", "notification_receive", "os_update",
			"screen_view", "session_start", "session_start_with_rollout", "user_engagement");

	/**
	 * Codes other than Flurry, GA and Firebase print as 'SDK n', for example 'SDK 7'.
	 */
	private static String sdkName(int sdk) {
		switch (sdk) {
		case AnalyticsCenter.FLURRY:
			return "Flurry";
		case AnalyticsCenter.GOOGLE:
			return "GA";
		case AnalyticsCenter.FIREBASE:
			return "Firebase";
		default:
			return "SDK " + sdk;
		}
	}

	public static void checkSdkInitInfo(Context context, List<Integer> sdks, boolean isLog) {
		// The LinkedHashSet drops duplicates but keeps order: [FIREBASE, FLURRY, FIREBASE] checks
		// Firebase, then Flurry.
		for (int sdk : new LinkedHashSet<Integer>(sdks)) {
			String key = sdk == AnalyticsCenter.FLURRY ? AnalyticsCenter.FLURRY_KEY
					: sdk == AnalyticsCenter.GOOGLE ? AnalyticsCenter.GOOGLEANALYTICS_TRACKERID
					: sdk == AnalyticsCenter.FIREBASE ? AnalyticsCenter.FIREBASE_KEY : null;
			// Unknown codes have no key to check and are skipped, as is every SDK when isLog is
			// false.
			if (key == null || !isLog) {
				continue;
			}
			String value = AdsTools.getMetaData(context, key);
			if (TextUtils.isEmpty(value)) {
				Log.e(TAG, sdkName(sdk) + " key \"" + key + "\" is missing in AndroidManifest.xml");
			} else {
				Log.i(TAG, sdkName(sdk) + " key \"" + key + "\" = " + value);
			}
		}
	}

	public static void logEvent(Context context, List<Integer> sdks, boolean isLog, String eventName,
			HashMap<String, String> dataMap) {
		for (int sdk : new LinkedHashSet<Integer>(sdks)) {
			// Flurry gets a prefixed name: event 'level_up' is logged as 'UserEvent_level_up'; the
			// other SDKs keep the name unchanged.
			String name = sdk == AnalyticsCenter.FLURRY ? "UserEvent_" + eventName : eventName;
			log(isLog, sdk, "event " + name + " " + dataMap);
		}
	}

	public static void logEvent(Context context, List<Integer> sdks, boolean isLog, String category,
			String action, String label, long value) {
		// An empty or null category falls back to 'UserEvent'.
		if (TextUtils.isEmpty(category)) {
			category = "UserEvent";
		}
		// A negative value is left out: label 'x' with value -1 gives ' label=x', and with value 3
		// gives ' label=x value=3'.
		String values = " label=" + label + (value >= 0 ? " value=" + value : "");
		for (int sdk : new LinkedHashSet<Integer>(sdks)) {
			if (sdk == AnalyticsCenter.FLURRY) {
				// Flurry joins category and action with an underscore, for example
				// 'UserEvent_tap'; the other SDKs log them as separate fields.
				log(isLog, sdk, "event " + category + "_" + action + values);
			} else {
				log(isLog, sdk, "event category=" + category + " action=" + action + values);
			}
		}
	}

	public static void logScreenEvent(Context context, List<Integer> sdks, boolean isLog, String screenName) {
		for (int sdk : new LinkedHashSet<Integer>(sdks)) {
			// Only Firebase rejects reserved screen names; the other SDKs log them normally.
			if (sdk == AnalyticsCenter.FIREBASE && isFirebaseReserved(screenName)) {
				log(isLog, sdk, "screen " + screenName + " skipped: reserved by Firebase");
			} else {
				log(isLog, sdk, "screen " + screenName);
			}
		}
	}

	public static boolean isFirebaseReserved(String name) {
		// Null is never reserved; 'ga_menu' is reserved by its prefix, 'first_open' by the list,
		// and 'menu' is not reserved.
		return name != null && (name.startsWith("firebase_") || name.startsWith("google_")
				|| name.startsWith("ga_") || FIREBASE_RESERVED.contains(name));
	}

	private static void log(boolean isLog, int sdk, String msg) {
		if (isLog) {
			Log.i(TAG, sdkName(sdk) + " " + msg);
		}
	}
}
