package com.common.android.analyticscenter.listener;

/**
 * The game's channel to Unity: UnitySendMessage(gameObject, method, message).
 */
public interface UnityMessageListener {
	/**
	 * message is the single string that the Unity method receives.
	 */
	public void sendMessage(String gameObject, String method, String message);
}
