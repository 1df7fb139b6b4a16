/*
 * Covers AdsTools' static helpers on a started app. These are banner sizing and tablet detection
 * under changed Robolectric qualifiers, dp and pixel conversion, manifest meta-data lookup and
 * store code, and the activity package list that decides which activities count as the app's own.
 * They also include the registry of contexts allowed to host the banner. A qualifier change
 * applies to the application context read afterwards, so each assertion follows its own
 * setQualifiers call.
 */
package com.common.android.ads.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.common.android.TestSupport;
import com.common.android.ads.platform.adcolony.MkBannerAdcolony;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsToolsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = TestSupport.startApp();
	}

	@Test
	public void tabletBannerSizeAtThe320And728DpEdges() {
		Context app = RuntimeEnvironment.getApplication();
		// Width 320 dp is the edge. At 320 there is no tablet banner size (null), at 321 it is
		// already 468x60, and at 728 it is 728x90.
		RuntimeEnvironment.setQualifiers("w320dp-h480dp-mdpi");
		assertNull(AdsTools.getAdjustBannerSize4Tablet(app));
		RuntimeEnvironment.setQualifiers("w321dp-h480dp-mdpi");
		assertArrayEquals(new int[] { 468, 60 }, AdsTools.getAdjustBannerSize4Tablet(app));
		RuntimeEnvironment.setQualifiers("w728dp-h480dp-mdpi");
		assertArrayEquals(new int[] { 728, 90 }, AdsTools.getAdjustBannerSize4Tablet(app));
	}

	@Test
	public void tabletDensityAndDpPx() {
		Context app = RuntimeEnvironment.getApplication();
		// At xxhdpi the density is 3, so 50 dp converts to 150 px and back again. Size class
		// normal is not a tablet, while large and xlarge are.
		RuntimeEnvironment.setQualifiers("normal-xxhdpi");
		assertFalse(AdsTools.isTablet(app));
		assertEquals(3f, AdsTools.getDensity(app), 0f);
		assertEquals(150f, AdsTools.convertDpToPixel(50, app), 0f);
		assertEquals(50f, AdsTools.convertPixelsToDp(150, app), 0f);
		RuntimeEnvironment.setQualifiers("large");
		assertTrue(AdsTools.isTablet(app));
		RuntimeEnvironment.setQualifiers("xlarge");
		assertTrue(AdsTools.isTablet(app));
	}

	@Test
	public void metaDataStoreCodeAndVersion() {
		// A missing key returns null. The store code comes from PlatformCode meta-data: 32 as
		// installed, 33 after the shadow value is changed.
		assertEquals("placeholder-phone-banner-zone", AdsTools.getMetaData(activity, "Phone Banner"));
		assertNull(AdsTools.getMetaData(activity, "No Such Key"));
		assertEquals(32, AdsTools.getStoreCode(activity));
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putInt("PlatformCode", 33);
		assertEquals(33, AdsTools.getStoreCode(activity));
		assertEquals("AdsSDK:ads_sdk-android-lib-v1.1.2|Adcolony:stub|GoogleMobileAdsSDK:10.2.0", AdsTools.getVersion());
	}

	@Test
	public void activityPackagesDecideIsAppOwnerActivity() {
		MkBannerAdcolony banner = new MkBannerAdcolony(activity);
		// A plain Activity lives in the android.app package. With the default list, only the app's
		// own activity counts as owner.
		Activity plain = Robolectric.buildActivity(Activity.class).get();
		assertTrue(banner.isAppOwnerActivity(activity));
		assertFalse(banner.isAppOwnerActivity(plain));

		// Adding null is ignored and a duplicate is stored once. Once the list holds android.app,
		// the list decides ownership, so the app's own activity no longer counts.
		AdsTools.addActivitiesPkgs(null);
		AdsTools.addActivitiesPkgs("android.app");
		AdsTools.addActivitiesPkgs("android.app");
		assertEquals(Arrays.asList("android.app"), AdsTools.getActivitiesPkg());
		assertTrue(banner.isAppOwnerActivity(plain));
		assertFalse(banner.isAppOwnerActivity(activity));
	}

	@Test
	public void bannerContextRegistry() {
		Activity other = Robolectric.buildActivity(Activity.class).get();
		// Startup registers the app activity, and null is never reported as registered.
		// Registering and unregistering another activity leaves the app's entry in place, and
		// unregistering null does not throw.
		assertTrue(AdsTools.isContextRegisteredForBanner(activity));
		assertFalse(AdsTools.isContextRegisteredForBanner(other));
		assertFalse(AdsTools.isContextRegisteredForBanner(null));
		AdsTools.registerContextForBanner(other);
		assertTrue(AdsTools.isContextRegisteredForBanner(other));
		AdsTools.unRegisterContextForBanner(other);
		AdsTools.unRegisterContextForBanner(null);
		assertFalse(AdsTools.isContextRegisteredForBanner(other));
		assertTrue(AdsTools.isContextRegisteredForBanner(activity));
	}
}
