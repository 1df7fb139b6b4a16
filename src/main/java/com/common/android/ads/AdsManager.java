/*
 * Builds the ad placements picked by a bit mask and relays each activity lifecycle event of the
 * whole application to the banner and rect it built. getInstance returns one shared manager tied
 * to the first context it was given. setup must run before any relaying happens, because setup is
 * what registers the manager with the Application. The rewarded placement is only preloaded here
 * and receives no lifecycle events.
 */
package com.common.android.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.platform.BaseRect;
import com.common.android.ads.platform.adcolony.MkBannerAdcolony;
import com.common.android.ads.platform.adcolony.MkRectAdcolony;
import com.common.android.ads.tools.AdsTools;

/**
 * Process-wide singleton that creates the placements named by the adsType flags and forwards the
 * app's activity lifecycle to the banner and the rect.
 */
public class AdsManager implements Application.ActivityLifecycleCallbacks {
	/**
	 * Each flag is its own bit, so flags combine with OR: adsType 5 is BANNER | RECT, and 5 &
	 * REWARDED is 0, so no rewarded placement is set up.
	 */
	public static final int BANNER = 1;
	public static final int RECT = 4;
	public static final int REWARDED = 16;

	protected Context context;
	protected static AdsManager _instance = null;
	private BaseBanner mBanner;
	private BaseRect mRect;
	private RewardedAds mRewarded;

	protected AdsManager(Context context) {
		this.context = context;
	}

	/**
	 * Once the instance exists, the context passed on later calls is ignored.
	 */
	public static AdsManager getInstance(Context context) {
		if (_instance == null) {
			_instance = new AdsManager(context);
		}
		return _instance;
	}

	/**
	 * Each selected placement gets the debug switch and auto-show, so it appears as soon as it
	 * loads, and it starts loading at once.
	 */
	public void setup(int adsType, boolean debug) {
		// setup registers the manager on the Application, so the callbacks below fire for every
		// activity in the process, not only the calling one.
		AdsTools.registerContextForBanner(context);
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);

		if ((adsType & BANNER) == BANNER) {
			mBanner = new MkBannerAdcolony(context);
			mBanner.setDebug(debug);
			mBanner.setAutoShow(true);
			mBanner.preload();
		}
		if ((adsType & RECT) == RECT) {
			mRect = new MkRectAdcolony(context);
			mRect.setDebug(debug);
			mRect.setAutoShow(true);
			mRect.preload();
		}
		if ((adsType & REWARDED) == REWARDED) {
			mRewarded = RewardedAds.getInstance(context);
			mRewarded.setDebugMode(debug);
			mRewarded.preload();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// mBanner and mRect stay null when their flag was absent in setup, hence the checks in
		// every callback.
		if (mBanner != null) {
			mBanner.onActivityCreated(activity, savedInstanceState);
		}
		if (mRect != null) {
			mRect.onActivityCreated(activity, savedInstanceState);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (mBanner != null) {
			mBanner.onActivityStarted(activity);
		}
		if (mRect != null) {
			mRect.onActivityStarted(activity);
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (mBanner != null) {
			mBanner.onActivityResumed(activity);
		}
		if (mRect != null) {
			mRect.onActivityResumed(activity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (mBanner != null) {
			mBanner.onActivityPaused(activity);
		}
		if (mRect != null) {
			mRect.onActivityPaused(activity);
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (mBanner != null) {
			mBanner.onActivityStopped(activity);
		}
		if (mRect != null) {
			mRect.onActivityStopped(activity);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		if (mBanner != null) {
			mBanner.onActivitySaveInstanceState(activity, outState);
		}
		if (mRect != null) {
			mRect.onActivitySaveInstanceState(activity, outState);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (mBanner != null) {
			mBanner.onActivityDestroyed(activity);
		}
		if (mRect != null) {
			mRect.onActivityDestroyed(activity);
		}
	}
}
