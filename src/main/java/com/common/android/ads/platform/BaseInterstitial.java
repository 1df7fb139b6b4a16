/*
 * Holds the state a full-screen placement shares with its subclass: ad id, context, debug and
 * auto-show switches, a loaded flag and two listeners. Subclasses set adId, implement preload,
 * show and onDestroy, and keep isLoad true only while an ad is ready, which isPreloaded reports.
 */
package com.common.android.ads.platform;

import android.content.Context;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.AdsListener;

/**
 * Base for full-screen placements, in the form of BaseBanner and BaseRect.
 */
public abstract class BaseInterstitial {
	protected String adId;
	protected Context context;
	protected boolean isDebug;
	protected boolean isAutoShow;
	protected boolean isLoad;

	protected AdsListener adsListener;
	protected AdsAnalyticsListener adsAnalyticsListener;

	public BaseInterstitial(Context context) {
		this.context = context;

		isDebug = false;
	}

	public void setAdsListener(AdsListener adsListener) {
		this.adsListener = adsListener;
	}

	public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener) {
		this.adsAnalyticsListener = adsAnalyticsListener;
	}

	public abstract void preload();

	public boolean isPreloaded() {
		return isLoad;
	}

	/**
	 * In MkRewardedAdcolony, show also needs its own ad reference, so setting true here does not
	 * by itself make show succeed.
	 */
	public void setLoad(boolean load) {
		this.isLoad = load;
	}

	/**
	 * Returns whether an ad was shown.
	 */
	public abstract boolean show();

	public boolean isAutoShow() {
		return isAutoShow;
	}

	public void setAutoShow(boolean auto) {
		this.isAutoShow = auto;
	}

	public void setDebug(boolean debug) {
		this.isDebug = debug;
	}

	public abstract void onDestroy();
}
