/*
 * Writes the given bytes to a fixed file name in the cache, then offers the file with ACTION_SEND,
 * either straight to the app picked by appCode or through a chooser. Image and video sharing
 * differ only in file name and MIME type.
 */
package com.common.android.system;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares an image or a video through ACTION_SEND; the result comes back to the activity with
 * request code 161, which InternalInterfaceManager.handleActivityResult answers.
 */
public class Share {
	private static final String TAG = "Share";
	public static final int REQUEST_CODE_SHARE = 161;
	/** appCode 1 Facebook, 2 Twitter, 3 Instagram; 0 lets the user choose. */
	private static final String[] APP_PACKAGES = { null, "com.facebook.katana", "com.twitter.android",
			"com.instagram.android" };
	private static Share _instance = null;
	private Activity activity;

	private Share(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The first activity is kept; later ones are ignored.
	 */
	public static Share getInstance(Activity activity) {
		if (_instance == null) {
			_instance = new Share(activity);
		}
		return _instance;
	}

	public void shareImageTo(int appCode, byte[] screenShot, String shareUrl, String message) {
		share(appCode, screenShot, "share.png", "image/png", shareUrl, message);
	}

	public void shareVideoTo(int appCode, byte[] video, String shareUrl, String message) {
		share(appCode, video, "share.mp4", "video/mp4", shareUrl, message);
	}

	private void share(int appCode, byte[] data, String fileName, String type, String shareUrl, String message) {
		// The external cache is preferred, and the internal cache is used when external is
		// unavailable.
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		// The name is fixed, so each share overwrites the previous file of the same type.
		File file = new File(dir, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
			Log.e(TAG, "Can't write " + file, e);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// With a null shareUrl the text is the message alone; otherwise it is the message, a
		// space, then the URL.
		intent.putExtra(Intent.EXTRA_TEXT, shareUrl == null ? message : message + " " + shareUrl);
		// appCode 2 picks APP_PACKAGES[2]; 0, codes outside 1 to 3, or a package that isn't
		// installed fall back to the chooser.
		String pkg = appCode > 0 && appCode < APP_PACKAGES.length ? APP_PACKAGES[appCode] : null;
		if (pkg != null && isInstalled(pkg)) {
			intent.setPackage(pkg);
		} else {
			intent = Intent.createChooser(intent, "Share");
		}
		activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
	}

	private boolean isInstalled(String pkg) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that isn't installed,
			// which maps to false.
			activity.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
