package com.common.android.analyticscenter.utils;

/**
 * Implementations must move to the main thread before touching views.
 */
public interface AndroidUUIDListener {
	/**
	 * Called off the main thread with the MD5 hex string of the advertising id.
	 */
	public void onGetGAIDFinish(String uuid);
}
