package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the AdColony ad network: no network and no real ads. After configure, a request
 * for a zone id is filled on the main looper with a local ad; a request before configure or for
 * an empty zone id is not filled.
 */
public class AdColony {
	static final String TAG = "AdColony";
	private static Activity sActivity;
	static AdColonyRewardListener sRewardListener;
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static boolean configure(Activity activity, String appId) {
		Log.i(TAG, "configure appId=" + appId);
		if (TextUtils.isEmpty(appId)) {
			Log.e(TAG, "configure failed: empty app id");
			return false;
		}
		sActivity = activity;
		return true;
	}

	private static boolean request(final String zoneId, final Runnable filled, final Runnable notFilled) {
		final boolean fill = sActivity != null && !TextUtils.isEmpty(zoneId);
		Log.i(TAG, "request zone=" + zoneId + (fill ? " filled" : " not filled"));
		sHandler.post(fill ? filled : notFilled);
		return true;
	}

	public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
		return request(zoneId, new Runnable() {
			@Override
			public void run() {
				listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
			}
		}, new Runnable() {
			@Override
			public void run() {
				listener.onRequestNotFilled(new AdColonyZone(zoneId));
			}
		});
	}

	public static boolean requestAdView(final String zoneId, final AdColonyAdViewListener listener, final AdColonyAdSize size) {
		return request(zoneId, new Runnable() {
			@Override
			public void run() {
				listener.onRequestFilled(new AdColonyAdView(sActivity, size));
			}
		}, new Runnable() {
			@Override
			public void run() {
				listener.onRequestNotFilled(new AdColonyZone(zoneId));
			}
		});
	}

	public static boolean setRewardListener(AdColonyRewardListener listener) {
		sRewardListener = listener;
		return true;
	}

	public static String getSDKVersion() {
		// Always "stub" here, unlike AdColony, which returns its SDK version.
		return "stub";
	}
}
