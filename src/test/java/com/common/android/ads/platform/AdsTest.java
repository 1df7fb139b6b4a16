/*
 * Checks the ad placements that come up with AppActivity: a bottom banner and a centred rectangle
 * added to the content view, plus a rewarded ad preloaded at startup. Ad callbacks go through one
 * shared AdsListener that appends one word per event to a list, so each test asserts the exact
 * order of loaded, failed, opened, rewarded and closed. Tests idle the main looper before reading
 * the list, because events show up only after queued work runs. Other tests build extra activities
 * to see which ones the banner follows and which ones the lifecycle callbacks report.
 */
package com.common.android.ads.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.TestSupport;
import com.common.android.ads.RewardedAds;
import com.common.android.ads.listener.AdsListener;
import com.common.android.ads.platform.adcolony.MkBannerAdcolony;
import com.common.android.ads.platform.adcolony.MkRectAdcolony;
import com.common.android.ads.platform.adcolony.MkRewardedAdcolony;
import com.common.android.ads.tools.AdsTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The placements as AppActivity's AdsManager.setup(21, ...) joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private Activity activity;
	private final List<String> events = new ArrayList<String>();
	/**
	 * Each callback adds one word. Rewards keep their amount, so "rewarded 1" records the granted
	 * count.
	 */
	private final AdsListener listener = new AdsListener() {
		public void onAdsLoaded() {
			events.add("loaded");
		}

		public void onAdsFailed(String error) {
			events.add("failed");
		}

		public void onAdsOpened() {
			events.add("opened");
		}

		public void onAdsClosed() {
			events.add("closed");
		}

		public void onAdsRewarded(String name, int amount) {
			events.add("rewarded " + amount);
		}
	};

	@Before
	public void setUp() {
		activity = TestSupport.startApp();
	}

	private ViewGroup content(Activity activity) {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}

	@Test
	public void setupShowsBannerAndRectAndPreloadsRewarded() {
		ViewGroup content = content(activity);
		// There are two children: the banner first, at the bottom and 50 dp high, then the
		// rectangle, centred and 250 dp high. Heights are compared after the same dp-to-pixel
		// conversion the code uses.
		assertEquals(2, content.getChildCount());
		FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, banner.gravity);
		assertEquals((int) AdsTools.convertDpToPixel(50, activity), banner.height);
		FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
		assertEquals(Gravity.CENTER, rect.gravity);
		assertEquals((int) AdsTools.convertDpToPixel(250, activity), rect.height);
		assertTrue(MkRewardedAdcolony.getInstance(activity).isPreloaded());
	}

	@Test
	public void rewardedShowsRewardsClosesAndPreloadsTheNext() {
		RewardedAds rewarded = RewardedAds.getInstance();
		rewarded.setAdsListener(listener);
		rewarded.setDebugMode(true);
		rewarded.preload();
		// Before the looper runs, the preload has not completed, so show returns false.
		assertFalse(rewarded.show());

		shadowOf(Looper.getMainLooper()).idle();
		// After loading, one show succeeds and an immediate second one fails. Idling then delivers
		// open, a reward of 1 and close, followed by a reload that produces the second loaded.
		assertTrue(rewarded.show());
		assertFalse(rewarded.show());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[loaded, opened, rewarded 1, closed, loaded]", events.toString());
		assertTrue(ShadowLog.getLogsForTag("MkRewardedAdcolony").toString().contains("onRequestFilled"));

		// After onDestroy, show returns false.
		rewarded.onDestroy();
		assertFalse(rewarded.show());
	}

	@Test
	public void missingZoneEndsInFailed() {
		MkRewardedAdcolony rewarded = MkRewardedAdcolony.getInstance(activity);
		rewarded.setAdsListener(listener);
		// A null zone id makes the preload end in a single failed event, and show stays false.
		rewarded.adId = null;
		rewarded.preload();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[failed]", events.toString());
		assertFalse(rewarded.show());
	}

	@Test
	public void bannerFollowsRegisteredActivitiesOnly() {
		View banner = content(activity).getChildAt(0);

		// An activity registered for the banner before it starts takes the banner into its own
		// content view when it resumes.
		ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).create();
		AdsTools.registerContextForBanner(other.get());
		other.start().resume();
		assertSame(content(other.get()), banner.getParent());

		// An unregistered activity that starts and resumes leaves the banner where it was.
		Robolectric.buildActivity(Activity.class).setup();
		assertSame(content(other.get()), banner.getParent());
	}

	/**
	 * Records resume and pause as words; destroy adds nothing.
	 */
	static class Calls extends ArrayList<String>
			implements BaseBanner.BannerViewLifecycleCallback, BaseRect.BannerViewLifecycleCallback {
		public void onBannerViewResume(Activity a) {
			add("resume");
		}

		public void onBannerViewPause(Activity a) {
			add("pause");
		}

		public void onBannerViewDestory(Activity a) {
		}
	}

	@Test
	public void lifecycleCallbackHearsResumeOfRegisteredActivitiesForBannerAndAllForRect() {
		Calls bannerCalls = new Calls();
		Calls rectCalls = new Calls();
		MkBannerAdcolony banner = new MkBannerAdcolony(activity);
		MkRectAdcolony rect = new MkRectAdcolony(activity);
		banner.setBannerViewLifecycleCallback(bannerCalls);
		rect.setBannerViewLifecycleCallback(rectCalls);
		// The banner reports resume only for the started app activity but pause for both
		// activities, while the rectangle reports every resume.
		for (Activity a : new Activity[] { activity, new Activity() }) {
			banner.onActivityResumed(a);
			banner.onActivityPaused(a);
			rect.onActivityResumed(a);
		}
		assertEquals("[resume, pause, pause]", bannerCalls.toString());
		assertEquals("[resume, resume]", rectCalls.toString());
	}

	@Test
	public void notFilledBannerRetriesAfterReloadInterval() throws Exception {
		MkBannerAdcolony banner = new MkBannerAdcolony(activity);
		banner.setAdsListener(listener);
		banner.setAutoShow(true);
		String zone = banner.getAdId();
		// An empty zone id makes the first load fail. A reload interval of 10 lets the retry come
		// due within the 200 ms sleep, once the real zone is restored.
		banner.setAdId("");
		banner.mReloadInterval = 10;
		banner.preload();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[failed]", events.toString());

		banner.setAdId(zone);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// With auto-show on, the retried load also adds the banner view to the activity's content.
		assertEquals("[failed, loaded]", events.toString());
		assertSame(content(activity), banner.getAdView().getParent());

		// Destroying removes only this banner, leaving the two placements added at startup.
		banner.destory();
		assertEquals(2, content(activity).getChildCount());
	}
}
