/*
 * Placements call these; onAdsRewarded gets the SDK's reward name and amount.
 */
package com.common.android.ads.listener;

/**
 * Callbacks of an ad placement.
 */
public interface AdsListener {
	public void onAdsLoaded();

	public void onAdsFailed(String error);

	public void onAdsOpened();

	public void onAdsClosed();

	public void onAdsRewarded(String name, int amount);
}
