package com.quantcast.measurement.service;

import android.util.Log;

/**
 * Stand-in for Quantcast's location setting: it only logs (tag "QCLocation").
 */
public class QCLocation {
	public static void setEnableLocationGathering(boolean enable) {
		Log.i("QCLocation", "setEnableLocationGathering " + enable);
	}
}
