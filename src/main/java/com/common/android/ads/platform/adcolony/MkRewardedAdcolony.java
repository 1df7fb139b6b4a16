/*
 * Keeps at most one loaded AdColony rewarded interstitial. preload resets state, configures the
 * SDK, registers this object for rewards and requests an ad. A fill stores the ad and sets isLoad,
 * and a failure clears isLoad. show hands the stored ad off once, and closing it starts the next
 * preload, so the cycle continues without the caller.
 */
package com.common.android.ads.platform.adcolony;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.tools.AdsTools;

/**
 * Rewarded video placement on AdColony; after an ad closes the next one is preloaded.
 */
public class MkRewardedAdcolony extends BaseInterstitial implements AdColonyRewardListener {
	private static final String TAG = "MkRewardedAdcolony";

	public static final String TABLET_REWARDED_KEY = "Pad Rewarded";
	public static final String PHONE_REWARDED_KEY = "Phone Rewarded";
	public static final String APP_ID_KEY = "Adcolony AppId";

	private static MkRewardedAdcolony _instance = null;
	private String appId;
	private AdColonyInterstitial mAd;

	private AdColonyInterstitialListener mListener = new AdColonyInterstitialListener() {
		@Override
		public void onRequestFilled(AdColonyInterstitial ad) {
			if (isDebug) {
				Log.d(TAG, "onRequestFilled zone = " + adId);
			}
			mAd = ad;
			isLoad = true;
			if (adsListener != null) {
				adsListener.onAdsLoaded();
			}
			// isAutoShow is false unless setAutoShow(true) was called, so by default a fill only
			// reports onAdsLoaded.
			if (isAutoShow) {
				show();
			}
		}

		@Override
		public void onRequestNotFilled(AdColonyZone zone) {
			failed("request not filled, zone = " + zone.getZoneID());
		}

		@Override
		public void onOpened(AdColonyInterstitial ad) {
			if (adsListener != null) {
				adsListener.onAdsOpened();
			}
		}

		@Override
		public void onClosed(AdColonyInterstitial ad) {
			if (isDebug) {
				Log.d(TAG, "onClosed, preload the next one");
			}
			if (adsListener != null) {
				adsListener.onAdsClosed();
			}
			preload();
		}
	};

	protected MkRewardedAdcolony(Context context) {
		super(context);
		// Tablets and phones read different zone keys; the app id key is shared with the banner
		// and rect.
		adId = AdsTools.getMetaData(context, AdsTools.isTablet(context) ? TABLET_REWARDED_KEY : PHONE_REWARDED_KEY);
		appId = AdsTools.getMetaData(context, APP_ID_KEY);
	}

	public static MkRewardedAdcolony getInstance(Context context) {
		if (_instance == null) {
			_instance = new MkRewardedAdcolony(context);
		}
		return _instance;
	}

	private void failed(String error) {
		Log.e(TAG, "Rewarded failed: " + error);
		isLoad = false;
		if (adsListener != null) {
			adsListener.onAdsFailed(error);
		}
	}

	@Override
	public void preload() {
		// Cleared first so isPreloaded reads false while a request is pending.
		isLoad = false;
		mAd = null;
		// When configure returns false, no request is made and the listener is told of the
		// failure.
		if (!AdColony.configure((Activity) context, appId)) {
			failed("missing " + APP_ID_KEY);
			return;
		}
		// Registers this object, so onReward below receives the SDK's reward results.
		AdColony.setRewardListener(this);
		AdColony.requestInterstitial(adId, mListener);
	}

	@Override
	public boolean show() {
		if (!isLoad || mAd == null) {
			Log.d(TAG, "show: no rewarded ad loaded");
			return false;
		}
		// mAd and isLoad are cleared before ad.show, so a second show returns false until the next
		// fill.
		AdColonyInterstitial ad = mAd;
		mAd = null;
		isLoad = false;
		return ad.show();
	}

	@Override
	public void onReward(AdColonyReward reward) {
		// Only successful rewards reach the listener.
		if (reward.success() && adsListener != null) {
			adsListener.onAdsRewarded(reward.getRewardName(), reward.getRewardAmount());
		}
	}

	/**
	 * Drops the ad and the listener, so SDK callbacks that still arrive are not passed on.
	 */
	@Override
	public void onDestroy() {
		mAd = null;
		isLoad = false;
		adsListener = null;
	}
}
