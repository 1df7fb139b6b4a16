/*
 * Gives each Robolectric test a freshly started AppActivity, with the project's static singletons
 * and AdsTools' static collections nulled by reflection, so no instance or registration carries
 * over from an earlier test. startApp must run before a test touches any of these classes. It
 * drives the activity through setup, which creates, starts and resumes it.
 */
package com.common.android;

import com.common.android.ads.AdsManager;
import com.common.android.ads.RewardedAds;
import com.common.android.ads.platform.adcolony.MkRewardedAdcolony;
import com.common.android.ads.tools.AdsTools;
import com.common.android.analytics.Analytics;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.common.android.moregame.MoreGames;
import com.common.android.system.Share;
import com.common.android.system.SystemFunction;
import com.selratra.android_mermaidsummerhouse.AppActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * Robolectric keeps the project's static singletons from one test to the next: each test starts
 * the app as a fresh process would.
 */
public class TestSupport {
	public static AppActivity startApp() {
		reset(AnalyticsCenter.class, "mInstance");
		reset(AdsManager.class, "_instance");
		reset(RewardedAds.class, "_instance");
		reset(MkRewardedAdcolony.class, "_instance");
		reset(SystemFunction.class, "_instance");
		reset(InternalInterfaceManager.class, "instance");
		reset(Share.class, "_instance");
		reset(MoreGames.class, "_instance");
		reset(Analytics.class, "mInstance");
		reset(AdsTools.class, "activitiesPkg");
		reset(AdsTools.class, "contextList");
		// Sends ShadowLog output to standard out, so a failing test shows the tagged log lines
		// that the assertions read.
		ShadowLog.stream = System.out;
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * Nulls the named static field through reflection. A renamed or missing field becomes an
	 * AssertionError, so the test stops at once instead of running against stale state.
	 */
	private static void reset(Class<?> cls, String name) {
		try {
			Field field = cls.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
