package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for an AdColony ad view: a plain solid block of the ad's size, blue for a banner and
 * green for a medium rectangle.
 */
public class AdColonyAdView extends View {
	AdColonyAdView(Context context, AdColonyAdSize size) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.getWidth() * density));
		setMinimumHeight((int) (size.getHeight() * density));
		setBackgroundColor(size.getHeight() >= 250 ? Color.rgb(0x2e, 0x7d, 0x32) : Color.rgb(0x15, 0x65, 0xc0));
	}

	public boolean destroy() {
		Log.i(AdColony.TAG, "destroy " + this);
		return true;
	}
}
