/*
 * Gathers the system features a game calls on one Activity: a rate-us prompt and flag, store and
 * URL intents, mail, dialogs, a web news page, network checks, storage and device facts.
 * getInstance(activity) must run first, because the no-argument overload only returns what it
 * stored. Every intent goes through the private startActivity. The rated flag is kept in
 * SharedPreferences, while the other switches live only in memory.
 */
package com.common.android.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.common.android.ads.tools.AdsTools;
import com.common.android.analyticscenter.AnalyticsCenterJni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The system functions InternalInterfaceManager forwards to, on the game's activity.
 */
public class SystemFunction {
	private static final String TAG = "SystemFunction";
	public static final String NEWSBLAST_URL_KEY = "NewsBlast Url";
	private static final String PREFS_NAME = "SystemFunction";
	private static final String KEY_RATED = "isRated";

	/**
	 * Holds the first activity passed in; later calls to getInstance(activity) reuse it.
	 */
	private static SystemFunction _instance = null;
	private Activity activity;
	/**
	 * True by default, so rateUs asks before opening the store.
	 */
	private boolean bNeedRateUsDlg = true;
	/**
	 * Holds only what callers set; nothing here derives it from checkNetworkAvailable.
	 */
	private boolean bNetworkIsReady = false;
	private AlertDialog rateUsDialog;

	private SystemFunction(Activity activity) {
		this.activity = activity;
	}

	public static SystemFunction getInstance(Activity activity) {
		if (_instance == null) {
			_instance = new SystemFunction(activity);
		}
		return _instance;
	}

	/**
	 * Returns null, after only logging, until the activity overload has run once.
	 */
	public static SystemFunction getInstance() {
		if (_instance == null) {
			Log.i(TAG, "The instance is null,You should call 'SystemFunction.getInstance(activity)' to initialize frist!");
		}
		return _instance;
	}

	/************************************ Rate us ************************************/
	public void rateUs() {
		// With the dialog turned off, rateUs records the rating and opens the store straight away.
		if (!bNeedRateUsDlg) {
			rate();
			return;
		}
		// 'Later' only closes the dialog; the rated flag is set only by rate.
		rateUsDialog = new AlertDialog.Builder(activity)
				.setTitle("Rate us")
				.setMessage("If you enjoy this game, please take a moment to rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						rate();
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}

	private void rate() {
		// The flag is saved before the store opens, so isRate is true even if no store app handles
		// the intent.
		activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_RATED, true).apply();
		go2MarketDetail(activity.getPackageName());
	}

	public void dismissRateUs() {
		// rateUsDialog is null until rateUs has shown a dialog.
		if (rateUsDialog != null && rateUsDialog.isShowing()) {
			rateUsDialog.dismiss();
		}
	}

	public boolean isRate() {
		// False until rate has run once; the value persists across launches.
		return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_RATED, false);
	}

	public void setNeedRateUsDlg(boolean bNeed) {
		bNeedRateUsDlg = bNeed;
	}

	/************************************ Store and URL ************************************/
	public void go2MarketDetail(String packagename) {
		if (AdsTools.getStoreCode(activity) == 33) {
			openUrl("amzn://apps/android?p=" + packagename);
		} else {
			openUrl("market://details?id=" + packagename);
		}
	}

	public void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/************************************ Mail ************************************/
	public void sendMailByIntent(String subject, String emailBody) {
		// ACTION_SENDTO with a bare mailto: limits the handlers to mail apps; no recipient is
		// filled in.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, emailBody);
		startActivity(intent);
	}

	public void sendEmailAndFilePic(String subject, String msg, String file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
		startActivity(Intent.createChooser(intent, subject));
	}

	public void sendEmailAndAssetPic(String subject, String msg, String file) {
		// Assets have no file path another app can read, so the asset is copied to the cache under
		// its last name segment: 'img/shot.png' becomes 'shot.png'.
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		File copy = new File(dir, new File(file).getName());
		try {
			InputStream in = activity.getAssets().open(file);
			OutputStream out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
			int n;
			// Copies 8 KB at a time until read returns -1 at the end of the asset.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			Log.e(TAG, "Can't copy asset " + file, e);
			return;
		}
		sendEmailAndFilePic(subject, msg, copy.getAbsolutePath());
	}

	private void startActivity(Intent intent) {
		// An intent with no matching app is logged instead of crashing the caller.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "No app for " + intent);
		}
	}

	/************************************ Dialogs ************************************/
	public void popAlertDialog(String msg) {
		new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("OK", null).show();
	}

	public void makeToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	public void showNetworkAlertDialog() {
		new AlertDialog.Builder(activity)
				.setTitle("No network")
				.setMessage("No network connection. Please check your network settings.")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}

	public void newsBlast() {
		// The URL is read again on each call; without one, nothing is shown.
		String url = AdsTools.getMetaData(activity, NEWSBLAST_URL_KEY);
		if (TextUtils.isEmpty(url)) {
			Log.e(TAG, "NewsBlast not shown: add \"" + NEWSBLAST_URL_KEY + "\" in AndroidManifest.xml");
			return;
		}
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		// A plain dialog, not full-screen like the MoreGames page, and with no dismiss listener.
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(webView);
		dialog.show();
	}

	/************************************ Network ************************************/
	public boolean checkNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, hence false; being connected does not prove the internet
		// is reachable.
		return info != null && info.isConnected();
	}

	public void setNetworkIsReady(boolean isReady) {
		bNetworkIsReady = isReady;
	}

	public boolean isNetworkIsReady() {
		return bNetworkIsReady;
	}

	public void notifyNetworkIsReady() {
		// Only sets the flag; only setNetworkIsReady(false) clears it again.
		setNetworkIsReady(true);
	}

	/************************************ Storage ************************************/
	public String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public void refreshDCIM(String file) {
		// Asks the media scanner to index the file so gallery apps list it; the null MIME type
		// lets the scanner infer the type from the extension.
		MediaScannerConnection.scanFile(activity, new String[] { file }, null, null);
	}

	public int listAssetFiles(String path) {
		try {
			String[] files = activity.getAssets().list(path);
			// Counts the entries directly under path in the APK assets; an empty path lists the
			// asset root, and errors count as 0.
			return files == null ? 0 : files.length;
		} catch (IOException e) {
			Log.e(TAG, "Can't list assets in " + path, e);
			return 0;
		}
	}

	/************************************ Device ************************************/
	public boolean isTablet() {
		return AdsTools.isTablet(activity);
	}

	public float densityScale() {
		return AdsTools.getDensity(activity);
	}

	public void endSession() {
		AnalyticsCenterJni.getInstace().endSession();
	}
}
