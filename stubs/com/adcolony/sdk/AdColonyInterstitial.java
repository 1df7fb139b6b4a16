package com.adcolony.sdk;

import android.util.Log;

/**
 * Stand-in for a filled AdColony interstitial: show opens it, rewards it and closes it, once.
 */
public class AdColonyInterstitial {
	private final String zoneId;
	private final AdColonyInterstitialListener listener;
	private boolean shown;

	AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
		this.zoneId = zoneId;
		this.listener = listener;
	}

	public boolean show() {
		Log.i(AdColony.TAG, "show zone=" + zoneId + (shown ? " refused: already shown" : ""));
		if (shown) {
			return false;
		}
		shown = true;
		listener.onOpened(this);
		if (AdColony.sRewardListener != null) {
			AdColony.sRewardListener.onReward(new AdColonyReward("reward", 1, true));
		}
		listener.onClosed(this);
		return true;
	}
}
