/*
 * Handles one AdColony medium-rectangle view at a time and adds it, centred, to the activity's
 * content view when shown. Fills, failures and retries follow the same flow as the banner, but
 * visibility is tracked with bVisible alone.
 */
package com.common.android.ads.platform.adcolony;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.common.android.ads.platform.BaseRect;
import com.common.android.ads.tools.AdsTools;

/**
 * Rect placement on AdColony, shown in the centre of the activity's content. A failed load
 * retries after mReloadInterval and a shown rect refreshes after mRefreshInterval.
 */
public class MkRectAdcolony extends BaseRect {
	private static final String TAG = "MkRectAdcolony";

	private String appId;
	private AdColonyAdSize adSize = AdColonyAdSize.MEDIUM_RECTANGLE;
	private AdColonyAdView mAdView;

	private AdColonyAdViewListener mListener = new AdColonyAdViewListener() {
		@Override
		public void onRequestFilled(AdColonyAdView ad) {
			if (isDebug) {
				Log.d(TAG, "onRequestFilled zone = " + adId);
			}
			// bVisible is read before remove clears it, so a rect that was on screen is shown
			// again with the new ad.
			boolean bShown = bVisible;
			remove();
			// Destroying the old view before replacing the reference keeps only one AdColony view
			// alive.
			if (mAdView != null) {
				mAdView.destroy();
			}
			mAdView = ad;
			isLoad = true;
			if (adsListener != null) {
				adsListener.onAdsLoaded();
			}
			if (isAutoShow || bNeedShow || bShown) {
				show();
			}
		}

		@Override
		public void onRequestNotFilled(AdColonyZone zone) {
			Log.e(TAG, "Rect failed: request not filled, zone = " + zone.getZoneID() + ", retry in " + mReloadInterval + " ms");
			if (adsListener != null) {
				adsListener.onAdsFailed("request not filled");
			}
			resetReloadTimer(mReloadInterval);
		}
	};

	public MkRectAdcolony(Context context) {
		super(context);
		initBanner();
	}

	@Override
	protected void initBanner() {
		// Tablets and phones read different zone keys, but the size stays MEDIUM_RECTANGLE on
		// both.
		adId = AdsTools.getMetaData(context, AdsTools.isTablet(context) ? TABLET_RECT_KEY : PHONE_RECT_KEY);
		appId = AdsTools.getMetaData(context, MkRewardedAdcolony.APP_ID_KEY);
		adViewLayoutParams = new FrameLayout.LayoutParams(
				(int) AdsTools.convertDpToPixel(adSize.getWidth(), context),
				(int) AdsTools.convertDpToPixel(adSize.getHeight(), context),
				Gravity.CENTER);
		// Built on the main looper, so preload runs on the UI thread; only message 60001 triggers
		// it.
		mReloadHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 60001) {
					preload();
				}
			}
		};
	}

	@Override
	public void preload() {
		// The context must be an Activity, or this cast throws ClassCastException.
		AdColony.configure((Activity) context, appId);
		AdColony.requestAdView(adId, mListener, adSize);
	}

	public void show() {
		// Before a fill, only the request is remembered; onRequestFilled then shows the rect.
		if (!isLoad || mAdView == null) {
			bNeedShow = true;
			return;
		}
		bNeedShow = false;
		// The rect goes into the activity's android.R.id.content view, looked up on every show,
		// not into a stored container.
		ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		if (mAdView.getParent() == null && content != null) {
			content.addView(mAdView, adViewLayoutParams);
		}
		bVisible = true;
		resetReloadTimer(mRefreshInterval);
	}

	@Override
	public void remove() {
		// onRequestFilled also calls remove, so each new fill first cancels the timer and detaches
		// the old view.
		cancelReloadTimer();
		if (mAdView != null && mAdView.getParent() != null) {
			((ViewGroup) mAdView.getParent()).removeView(mAdView);
		}
		bVisible = false;
	}

	@Override
	public void destory() {
		remove();
		if (mAdView != null) {
			mAdView.destroy();
			mAdView = null;
		}
		isLoad = false;
	}

	@Override
	public void setLayout(FrameLayout.LayoutParams params) {
		adViewLayoutParams = params;
		if (mAdView != null) {
			mAdView.setLayoutParams(params);
		}
	}

	@Override
	public View getAdView() {
		return mAdView;
	}
}
