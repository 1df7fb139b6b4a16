package com.common.android.analyticscenter.utils;

/**
 * The process-wide platform the app runs on: 1 native Android, 2 cocos2d-x, 4 Unity.
 */
public class AppPlateform {
	/**
	 * The value is 0 until setPlateform is called, and 0 matches none of the listed platforms.
	 */
	private static int mPlateform = 0;

	public static void setPlateform(int plateform) {
		mPlateform = plateform;
	}

	public static int getPlateform() {
		return mPlateform;
	}
}
