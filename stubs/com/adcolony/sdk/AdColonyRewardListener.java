package com.adcolony.sdk;

/**
 * Stand-in for AdColony's reward callback.
 */
public interface AdColonyRewardListener {
	public void onReward(AdColonyReward reward);
}
