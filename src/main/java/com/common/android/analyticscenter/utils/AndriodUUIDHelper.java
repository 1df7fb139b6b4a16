/*
 * On a new thread, fetches the Play advertising id, hashes it with MD5 and passes the hex digest
 * to whichever listener was set last.
 */
package com.common.android.analyticscenter.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Reads the Google Play advertising id off the main thread and hands its MD5 to the listener.
 */
public class AndriodUUIDHelper {
	private static final String TAG = "AndriodUUIDHelper";
	private static AndroidUUIDListener mListener;

	public static void setListener(AndroidUUIDListener listener) {
		mListener = listener;
	}

	public static void initGPAdverstingId(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
					byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
					// %032x pads to 32 hex digits, so a digest whose first byte is 0x0a keeps its
					// leading zero.
					String md5 = String.format("%032x", new BigInteger(1, digest));
					if (mListener != null) {
						mListener.onGetGAIDFinish(md5);
					}
				} catch (Exception e) {
					// On any failure the listener is never called.
					Log.e(TAG, "get advertising id failed", e);
				}
			}
		}).start();
	}
}
