package com.common.android.analyticscenter;

/**
 * The AnalyticsCenter that the game and AppActivity use: the one shared instance.
 */
public class AnalyticsCenterJni extends AnalyticsCenter {

	protected AnalyticsCenterJni() {

	}

	/**
	 * The cast assumes mInstance was created here as an AnalyticsCenterJni.
	 */
	public static AnalyticsCenterJni getInstace() {
		if (mInstance == null) {
			mInstance = new AnalyticsCenterJni();
		}
		return (AnalyticsCenterJni) mInstance;
	}
}
