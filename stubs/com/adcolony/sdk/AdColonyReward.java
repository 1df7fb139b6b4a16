package com.adcolony.sdk;

/**
 * Stand-in for the reward AdColony grants after a rewarded interstitial.
 */
public class AdColonyReward {
	private final String name;
	private final int amount;
	private final boolean success;

	AdColonyReward(String name, int amount, boolean success) {
		this.name = name;
		this.amount = amount;
		this.success = success;
	}

	public String getRewardName() {
		return name;
	}

	public int getRewardAmount() {
		return amount;
	}

	public boolean success() {
		return success;
	}
}
