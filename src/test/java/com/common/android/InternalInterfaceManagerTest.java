/*
 * Exercises the InternalInterfaceManager singleton against an AppActivity started by TestSupport,
 * with Robolectric shadows in place of the activity, package manager, dialogs, toasts, logs and
 * connectivity. Each test drives a group of facade calls, then reads back what they produced: the
 * next started intent, the latest alert or dialog, log lines by tag, or messages collected by
 * listener lambdas. setUp clears the project's static singletons before every test, so the rated
 * flag, the network-ready flag and edited meta-data do not leak between tests. Meta-data edits go
 * straight into the shadow package info, and the manager picks them up the next time it reads that
 * key.
 */
package com.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.common.android.analyticscenter.utils.AppPlateform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The facade the game calls, on a started AppActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class InternalInterfaceManagerTest {
	private Activity activity;
	private ShadowActivity shadowActivity;
	private InternalInterfaceManager manager;

	@Before
	public void setUp() {
		activity = TestSupport.startApp();
		shadowActivity = shadowOf(activity);
		// getInstance runs after startApp has nulled the static instance field, so no manager from
		// an earlier test is reused.
		manager = InternalInterfaceManager.getInstance(activity);
	}

	/**
	 * Pops the next intent recorded by startActivity on the shadow. Each call consumes one, so
	 * reads must follow the order in which the manager started them. If nothing was started, this
	 * throws a NullPointerException.
	 */
	private Uri nextStartedUri() {
		return shadowActivity.getNextStartedActivity().getData();
	}

	/**
	 * Writes into the shadow package's application meta-data. Null removes the key, an Integer is
	 * stored with putInt, and any other type leaves the bundle unchanged.
	 */
	private void putMetaData(String key, Object value) {
		Bundle metaData = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		if (value == null) {
			metaData.remove(key);
		} else if (value instanceof Integer) {
			metaData.putInt(key, (Integer) value);
		}
	}

	@Test
	public void rateUsWithDialogRatesOnRate() {
		// With the default dialog setting, rateUs only shows an alert. Dismissing it through
		// dissmissRateUs must leave isRated false.
		manager.rateUs();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(manager.isRated());
		manager.dissmissRateUs();
		assertFalse(dialog.isShowing());

		// The second prompt is accepted. Idling the main looper lets work queued by the click run
		// before the rated flag and the store intent are checked; the intent carries the app's own
		// package id.
		manager.rateUs();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager.isRated());
		assertEquals(Uri.parse("market://details?id=com.selratra.android_mermaidsummerhouse"), nextStartedUri());
	}

	@Test
	public void rateUsWithoutDialogRatesAtOnce() {
		// With the dialog turned off, rateUs marks the app rated and opens the store at once, so
		// no alert is ever created.
		manager.setNeedRateUsDlg(false);
		manager.rateUs();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(manager.isRated());
		assertEquals("market", nextStartedUri().getScheme());
	}

	@Test
	public void storePagePerStoreCodeAndOpenUrl() {
		manager.go2MarketDetail("com.example.game");
		assertEquals(Uri.parse("market://details?id=com.example.game"), nextStartedUri());
		putMetaData("PlatformCode", 33);
		manager.go2MarketDetail("com.example.game");
		assertEquals(Uri.parse("amzn://apps/android?p=com.example.game"), nextStartedUri());

		manager.openUrl("https://example.com/page");
		Intent intent = shadowActivity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/page"), intent.getData());
	}

	@Test
	public void mailsPlainWithAssetPictureAndWithFilePicture() throws Exception {
		// Plain mail goes out as ACTION_SENDTO on a mailto URI, with the subject as an extra.
		manager.sendMailByIntent("Hello", "Body");
		Intent mail = shadowActivity.getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// Picture mails are wrapped in a chooser. The inner SEND intent's stream must point at a
		// copied file with as many bytes as the asset stream reports available.
		manager.sendEmailAndAssetPic("Pic", "Look", "mail/picture.png");
		Intent send = shadowActivity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		File attached = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getAssets().open("mail/picture.png").available(), attached.length());

		// An empty file in the cache dir is enough here, because for a file picture the stream is
		// that file's own URI rather than a copy.
		File file = new File(activity.getCacheDir(), "shot.png");
		new FileOutputStream(file).close();
		manager.sendEmailAndFilePic("Pic", "Look", file.getPath());
		send = shadowActivity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void alertToastAndNetworkAlert() {
		manager.popAlertDialog("Saved");
		assertEquals("Saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		manager.makeToast("Hi");
		assertEquals("Hi", ShadowToast.getTextOfLatestToast());

		// Pressing the network alert's positive button opens the wireless settings screen.
		manager.showNetworkAlertDlg();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowActivity.getNextStartedActivity().getAction());
	}

	/**
	 * Expects the dialog's content frame to hold the WebView as its first child, and returns the
	 * URL the shadow recorded as last loaded.
	 */
	private String loadedUrl(Dialog dialog) {
		WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void newsBlastAndMoreGamesShowTheirPageOrLog() {
		// With the URL meta-data present, both calls show a dialog whose WebView loads the
		// configured local page.
		manager.doNewsBlast();
		Dialog news = ShadowDialog.getLatestDialog();
		assertTrue(news.isShowing());
		assertEquals("http://127.0.0.1:8080/newsblast.html", loadedUrl(news));
		manager.showMoreGame();
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more.isShowing());
		assertEquals("http://127.0.0.1:8080/moregames.html", loadedUrl(more));

		// After the recorded dialogs are cleared and both URL keys are removed, neither call shows
		// a dialog. Each one logs a "not shown" line under its own tag instead.
		ShadowDialog.reset();
		putMetaData("NewsBlast Url", null);
		putMetaData("MoreGames Url", null);
		manager.doNewsBlast();
		manager.showMoreGame();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowLog.getLogsForTag("SystemFunction").get(0).msg.startsWith("NewsBlast not shown"));
		assertTrue(ShadowLog.getLogsForTag("MoreGames").get(0).msg.startsWith("MoreGames not shown"));
	}

	@Test
	public void networkStatusIsForwardedPerPlatform() {
		// Robolectric reports an active network by default. Clearing it makes
		// checkNetworkAvailable return false.
		assertTrue(manager.checkNetworkAvailable());
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(manager.checkNetworkAvailable());

		// One listener records native callbacks and the other records the Unity object and method,
		// so the delivery order can be checked in one string.
		final List<String> calls = new ArrayList<String>();
		manager.setNetworkCheckLister(() -> calls.add("native"));
		manager.setUnityMessageListener((gameObject, method, message) -> calls.add(gameObject + "." + method));
		manager.setGameObjectName("Main");
		// Platforms 1, 2 and 4 are each tried. A false status reaches neither listener and leaves
		// the ready flag off.
		for (int platform : new int[] { 1, 2, 4 }) {
			AppPlateform.setPlateform(platform);
			manager.notifyNetworkStatus(false);
		}
		assertFalse(manager.isNetworkIsReady());
		assertTrue(calls.isEmpty());

		// With true, the three calls together yield exactly one native callback followed by one
		// Unity message to Main.OnNetworkIsReady, and the ready flag turns on.
		for (int platform : new int[] { 1, 2, 4 }) {
			AppPlateform.setPlateform(platform);
			manager.notifyNetworkStatus(true);
		}
		assertTrue(manager.isNetworkIsReady());
		assertEquals("[native, Main.OnNetworkIsReady]", calls.toString());
		// The setter overrides the flag directly, without any listener being involved.
		manager.setNetworkIsReady(false);
		assertFalse(manager.isNetworkIsReady());
	}

	@Test
	public void storageAndAssets() {
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), manager.getSdCardPath());
		manager.refreshDCIM("/sdcard/DCIM/shot.png");
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/DCIM/shot.png"));
		// listAssetFiles returns a count: the mail asset folder holds one file, and a missing
		// folder gives 0.
		assertEquals(1, manager.listAssetFiles("mail"));
		assertEquals(0, manager.listAssetFiles("none"));
	}

	@Test
	public void deviceEndSessionAndVersion() {
		// The default Robolectric screen is not a tablet, and densityScale returns the display
		// density unchanged.
		assertFalse(manager.isTablet());
		assertEquals(activity.getResources().getDisplayMetrics().density, manager.densityScale(), 0f);
		// endSession shows up as an onEndSession line under the FlurryAgent tag.
		manager.endSession();
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").toString().contains("onEndSession"));
		assertEquals("InternalSDK:internal_sdk-android-lib-v1.0.6.1", InternalInterfaceManager.getVersion());
	}

	@Test
	public void shareImageAndItsResultReachTheUnityListener() throws Exception {
		final List<String> messages = new ArrayList<String>();
		// Each message is flattened to "object.method payload", so one string comparison checks
		// the whole sequence.
		manager.setUnityMessageListener((gameObject, method, message) -> messages.add(gameObject + "." + method + " " + message));
		manager.setGameObjectName("Main");
		// Sharing an image starts an activity for result with request code 161. The inner SEND
		// intent carries a PNG of exactly the three given bytes, and its text is the message, a
		// space, then the URL.
		manager.shareImageTo(0, new byte[] { 1, 2, 3 }, "http://example.com", "Look");

		ShadowActivity.IntentForResult started = shadowActivity.getNextStartedActivityForResult();
		assertEquals(161, started.requestCode);
		Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		assertEquals("Look http://example.com", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(3, new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length());

		// Feeding RESULT_OK back for that intent makes the manager send OnShareSuccessed to Main,
		// with the share type as a JSON string.
		shadowActivity.receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals("[Main.OnShareSuccessed {\"share_type\":\"0\"}]", messages.toString());

		// Without the target package installed, the video share falls back to a chooser. Once that
		// package is installed in the shadow package manager, the intent is addressed straight to
		// it with the video/mp4 type.
		manager.shareVideoTo(1, new byte[] { 1 }, null, "Look");
		assertEquals(Intent.ACTION_CHOOSER, shadowActivity.getNextStartedActivity().getAction());
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		manager.shareVideoTo(1, new byte[] { 1 }, null, "Look");
		Intent video = shadowActivity.getNextStartedActivity();
		assertEquals("com.facebook.katana", video.getPackage());
		assertEquals("video/mp4", video.getType());
	}
}
