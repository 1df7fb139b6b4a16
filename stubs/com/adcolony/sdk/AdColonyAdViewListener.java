package com.adcolony.sdk;

/**
 * Stand-in for AdColony's ad view callbacks.
 */
public abstract class AdColonyAdViewListener {
	public abstract void onRequestFilled(AdColonyAdView ad);

	public void onRequestNotFilled(AdColonyZone zone) {
	}
}
