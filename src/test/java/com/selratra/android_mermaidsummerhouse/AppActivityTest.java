package com.selratra.android_mermaidsummerhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.common.android.TestSupport;
import com.common.android.analyticscenter.AnalyticsCenterJni;
import com.common.android.analyticscenter.utils.AppPlateform;
import com.common.android.system.SystemFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does and checks what the start sets up; its log is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void startsPlatformStoreAnalyticsAdsAndSystemFunctions() {
		AppActivity activity = TestSupport.startApp();

		assertEquals(2, AppPlateform.getPlateform());
		assertEquals(32, activity.getPlatformCode());
		assertFalse(activity.getDebugMode());
		assertTrue(activity.enableEvent());
		assertFalse(AnalyticsCenterJni.getInstace().getDebugMode());
		// Session type 69: Flurry, GA and Firebase started, Quantcast not.
		assertFalse(ShadowLog.getLogsForTag("FlurryAgent").isEmpty());
		// The GoogleAnalytics stub logs on getInstance, so any entry shows getInstance was called.
		assertFalse(ShadowLog.getLogsForTag("GoogleAnalytics").isEmpty());
		// The Quantcast stub logs every call, so an empty log means no Quantcast call was made at
		// all.
		assertTrue(ShadowLog.getLogsForTag("QuantcastClient").isEmpty());
		// Ads type 21: the banner and the rect shown in the activity's content.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Exactly two children, so any other view added to the content fails this.
		assertEquals(2, content.getChildCount());
		assertNotNull(SystemFunction.getInstance());
		// Takes the first entry logged under this tag, and throws if nothing was logged there.
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxActivity").get(0).msg.contains("setupNativeEnvironment"));
	}
}
