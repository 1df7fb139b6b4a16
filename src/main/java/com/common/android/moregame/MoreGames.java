/*
 * Shows the web page whose URL AdsTools.getMetaData returns for MOREGAMES_URL_KEY in a full-screen
 * dialog, bouncing it in with the chosen animation.
 */
package com.common.android.moregame;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.android.ads.tools.AdsTools;
import com.common.android.moregame.moregameanimation.MoreGameAnimation;

/**
 * The more-games page, "MoreGames Url" in the manifest, in a full-screen dialog.
 */
public class MoreGames {
	private static final String TAG = "MoreGames";
	public static final String MOREGAMES_URL_KEY = "MoreGames Url";
	private static MoreGames _instance = null;
	private Context context;

	private MoreGames(Context context) {
		this.context = context;
	}

	/**
	 * The first context is kept; later ones are ignored.
	 */
	public static MoreGames getInstance(Context context) {
		if (_instance == null) {
			_instance = new MoreGames(context);
		}
		return _instance;
	}

	public void show(int animation, DialogInterface.OnDismissListener listener) {
		String url = AdsTools.getMetaData(context, MOREGAMES_URL_KEY);
		// Without a URL nothing is shown, and the dismiss listener is never called.
		if (TextUtils.isEmpty(url)) {
			Log.e(TAG, "MoreGames not shown: add \"" + MOREGAMES_URL_KEY + "\" in AndroidManifest.xml");
			return;
		}
		WebView webView = new WebView(context);
		// Setting a WebViewClient keeps links loading inside this WebView instead of opening a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(webView);
		dialog.setOnDismissListener(listener);
		dialog.show();
		// animation is an ordinal; MGAT_BOUNCE, the only constant, has ordinal 0.
		webView.startAnimation(MoreGameAnimation.values()[animation].create());
	}
}
