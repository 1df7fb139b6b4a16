/*
 * Drives AnalyticsCenterJni after AppActivity has started its session, and checks what each SDK
 * received by reading the lines it logs under its own tag. setUp clears the log, so each test sees
 * only its own calls. Tests that need a different set of SDKs first call endSession, then
 * startSession with a mask. Keys come from manifest meta-data, and removing one leaves that SDK
 * off. One test runs a local HTTP server to capture the tracking request that cdsAnalyticsTest
 * builds.
 */
package com.common.android.analyticscenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.common.android.TestSupport;
import com.common.android.analytics.AnalyticsUtils;
import com.common.android.analyticscenter.utils.AndriodUUIDHelper;
import com.common.android.analyticscenter.utils.DebugUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * AnalyticsCenterJni as AppActivity starts it (session type 69); the SDK stand-ins log what they get.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsCenterTest {
	private Activity activity;
	private AnalyticsCenterJni center;

	@Before
	public void setUp() {
		activity = TestSupport.startApp();
		center = AnalyticsCenterJni.getInstace();
		ShadowLog.clear();
	}

	/**
	 * Joins the messages logged under one tag, one per line, so assertions can search them as a
	 * single string.
	 */
	private String logs(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	private void removeMetaData(String key) {
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove(key);
	}

	@Test
	public void startSessionStartsEachSdkOfTheMaskAndMissingKeyLeavesItOff() {
		// The QUANTCAST mask alone starts only that client, and Flurry logs nothing.
		// startAllSession then starts Flurry and GA with their meta-data keys.
		center.endSession();
		ShadowLog.clear();
		center.startSession(activity, AnalyticsCenter.QUANTCAST);
		assertTrue(logs("QuantcastClient").contains("activityStart apiKey=placeholder-quantcast-api-key"));
		assertEquals("", logs("FlurryAgent"));

		center.startAllSession(activity);
		assertTrue(logs("FlurryAgent").contains("build apiKey=placeholder-flurry-key"));
		assertTrue(logs("GoogleAnalytics").contains("newTracker placeholder-ga-tracker-id"));

		// With the GA tracker id removed, a GOOGLE session creates no tracker, so later events
		// reach neither the GoogleAnalytics nor the Tracker log.
		center.endSession();
		removeMetaData(AnalyticsCenter.GOOGLEANALYTICS_TRACKERID);
		ShadowLog.clear();
		center.startSession(activity, AnalyticsCenter.GOOGLE);
		center.sendEvent("session", "pause", "level", 1);
		assertEquals("", logs("GoogleAnalytics"));
		assertFalse(logs("Tracker").contains("&ea=pause"));
	}

	@Test
	public void sendEventInItsThreeForms() {
		// The two-argument form is logged to Flurry as UserEvent_<action> with a label, and the
		// four-argument form adds the value. For the session event with -1, Flurry gets only the
		// label. The map form is logged as a timed event.
		center.sendEvent("play", "level1");
		center.sendEvent("UserEvent", "buy", "coins", 5);
		center.sendEvent("session", "pause", "game", -1);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("item", "shell");
		center.sendEvent("shop", map);

		String flurry = logs("FlurryAgent");
		assertTrue(flurry.contains("logEvent UserEvent_play {label=level1}"));
		// HashMap order is not fixed, so both orders of label and value are accepted.
		assertTrue(flurry.contains("logEvent UserEvent_buy {label=coins, value=5}")
				|| flurry.contains("logEvent UserEvent_buy {value=5, label=coins}"));
		assertTrue(flurry.contains("logEvent session_pause {label=game}"));
		assertTrue(flurry.contains("logEvent UserEvent_shop {item=shell} timed=true"));
		// GA only gets the session event, and without a value.
		String hits = logs("Tracker");
		// Equal first and last positions mean exactly one event hit was sent.
		assertEquals(hits.indexOf("&t=event"), hits.lastIndexOf("&t=event"));
		assertTrue(hits.contains("&ea=pause"));
		assertFalse(hits.contains("&ev"));
	}

	@Test
	public void sendEvent2FirebaseNeedsData() {
		Bundle data = new Bundle();
		data.putString("level", "3");
		// A null Bundle is not sent; instead, "send to firebase failed" is logged under
		// AnalyticsCenter.
		center.sendEvent2Firebase("level_up", data);
		center.sendEvent2Firebase("no_data", null);

		String firebase = logs("FirebaseAnalytics");
		assertTrue(firebase.contains("logEvent level_up"));
		assertFalse(firebase.contains("no_data"));
		assertTrue(logs("AnalyticsCenter").contains("send to firebase failed"));
	}

	@Test
	public void sendScreenEventSkipsFirebaseReservedNames() {
		// A screen name goes to GA as the screen dimension, to Flurry as an event and to Firebase
		// as the current screen. A Firebase-reserved name such as first_open is kept out of
		// Firebase.
		center.sendScreenEvent("menu");
		center.sendScreenEvent("first_open");

		assertTrue(logs("Tracker").contains("&cd=menu"));
		assertTrue(logs("FlurryAgent").contains("logEvent menu"));
		String firebase = logs("FirebaseAnalytics");
		assertTrue(firebase.contains("setCurrentScreen menu"));
		assertFalse(firebase.contains("first_open"));
	}

	@Test
	public void firebaseReservedNames() {
		// The check matches the firebase_, google_ and ga_ prefixes and exact reserved names. A
		// name that only contains a reserved one, such as menu_session_start, passes.
		assertTrue(DebugUtil.isFirebaseReserved("firebase_screen"));
		assertTrue(DebugUtil.isFirebaseReserved("google_x"));
		assertTrue(DebugUtil.isFirebaseReserved("ga_x"));
		assertTrue(DebugUtil.isFirebaseReserved("session_start"));
		assertFalse(DebugUtil.isFirebaseReserved("menu_session_start"));
	}

	@Test
	public void debugModeSendsNothingAndLogsThroughDebugUtil() {
		center.endSession();
		// In debug mode, startSession logs each key it reads through DebugUtil, and the removed
		// key is logged at ERROR level. Events and screens are written to DebugUtil instead of
		// reaching Flurry, Firebase or the GA screen hit.
		center.setDebugMode(true);
		removeMetaData(AnalyticsCenter.FIREBASE_KEY);
		ShadowLog.clear();
		center.startSession(activity, 69);
		center.sendEvent("play", "level1");
		center.sendScreenEvent("menu");

		String debug = logs("DebugUtil");
		assertTrue(debug.contains("Flurry key \"Analytics Platform1\" = placeholder-flurry-key"));
		boolean missingLogged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DebugUtil")) {
			missingLogged |= item.type == android.util.Log.ERROR && item.msg.contains("Analytics Platform3");
		}
		assertTrue(missingLogged);
		assertTrue(debug.contains("Flurry event UserEvent_play label=level1"));
		assertTrue(debug.contains("GA screen menu"));
		assertEquals("", logs("FlurryAgent") + logs("FirebaseAnalytics"));
		assertFalse(logs("Tracker").contains("&cd=menu"));
	}

	@Test
	public void endSessionStopsTheSdks() {
		// Ending the session logs onEndSession for Flurry and a local-hit dispatch for GA. After
		// that, events and Firebase sends log nothing.
		center.endSession();
		assertTrue(logs("FlurryAgent").contains("onEndSession"));
		assertTrue(logs("GoogleAnalytics").contains("dispatchLocalHits"));

		ShadowLog.clear();
		center.sendEvent("play", "level1");
		center.sendEvent2Firebase("level_up", new Bundle());
		assertEquals("", logs("FlurryAgent") + logs("FirebaseAnalytics"));
	}

	@Test
	public void deviceIdReachesGaAsCustomDimension1() throws Exception {
		// The session set AnalyticsCenter as the listener; the answer arrives off the main thread.
		AndriodUUIDHelper.initGPAdverstingId(activity);
		String hit = "";
		// Polls up to 100 times at 50 ms intervals, about 5 s in all, until a Tracker hit carries
		// custom dimension 1. The id must be 32 lowercase hex digits, and the same log must hold
		// the first-screen view.
		for (int i = 0; i < 100 && !hit.contains("&cd1="); i++) {
			Thread.sleep(50);
			hit = logs("Tracker");
		}
		assertTrue(hit, hit.matches("(?s).*&cd1=[0-9a-f]{32}[,}].*"));
		assertTrue(hit.contains("&cd=analytic_firstscreen"));
	}

	@Test
	public void versionAndPlateform() {
		assertEquals("AnalyticsSDK:analytics_sdk-android-lib-v1.0.13|Flurry:stub|GA:placeholder-gms-version",
				center.getVersion());
		// After setting 33 and then 7, the field still reads 33.
		center.setPlateform(33);
		center.setPlateform(7);
		assertEquals(33, center.mPlateform);
	}

	@Test
	public void cdsAnalyticsTestSendsTheTrackingPixel() throws Exception {
		final BlockingQueue<String> requests = new ArrayBlockingQueue<String>(1);
		// Port 0 lets the system pick a free port. The handler queues the method and raw query of
		// each request and answers 200 with no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			center.cdsAnalyticsTest(0);
			AnalyticsUtils.setTestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/cds/1x1.png?");
			// Mode 1 sends one GET to the test URL. Its query carries the SSC test fields, the
			// package, store code 32 and the SDK version, with the ampersand inside the category
			// percent-encoded as %26.
			center.cdsAnalyticsTest(1);
			String request = requests.poll(10, TimeUnit.SECONDS);
			assertEquals("GET category=SSC_Category_AT%26T1&action=SSC_Action_1&label=SSC_label_1&value=1"
					+ "&package=com.selratra.android_mermaidsummerhouse&store=32&sdk=analytics_sdk-android-lib-v1.0.13",
					request);
		} finally {
			// Stopping in finally with a 1 s delay means a failed poll does not leave the server
			// running.
			server.stop(1);
		}
	}
}
