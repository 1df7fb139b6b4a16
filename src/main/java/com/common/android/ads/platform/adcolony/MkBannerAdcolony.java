/*
 * Loads one AdColony ad view at a time and places it bottom-centre in adViewContainer. preload
 * requests a view. mListener then either swaps the new view in and shows it, or reports the
 * failure and arms the reload timer. A show call made before any fill only sets bNeedShow, so the
 * fill shows the banner later.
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
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.tools.AdsTools;

/**
 * Banner placement on AdColony, shown at the bottom of the activity's content. A failed load
 * retries after mReloadInterval and a shown banner refreshes after mRefreshInterval.
 */
public class MkBannerAdcolony extends BaseBanner {
	private static final String TAG = "MkBannerAdcolony";

	private String appId;
	private AdColonyAdSize adSize = AdColonyAdSize.BANNER;
	private AdColonyAdView mAdView;

	private AdColonyAdViewListener mListener = new AdColonyAdViewListener() {
		@Override
		public void onRequestFilled(AdColonyAdView ad) {
			if (isDebug) {
				Log.d(TAG, "onRequestFilled zone = " + adId);
			}
			// isActive is read before remove clears it, so a banner that was on screen is shown
			// again with the new ad.
			boolean bShown = isActive;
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
			// Shows when auto-show is on, when show was called before this fill, or when the old
			// banner was on screen.
			if (isAutoShow || bNeedShow || bShown) {
				show();
			}
		}

		@Override
		public void onRequestNotFilled(AdColonyZone zone) {
			Log.e(TAG, "Banner failed: request not filled, zone = " + zone.getZoneID() + ", retry in " + mReloadInterval + " ms");
			if (adsListener != null) {
				adsListener.onAdsFailed("request not filled");
			}
			resetReloadTimer(mReloadInterval);
		}
	};

	public MkBannerAdcolony(Context context) {
		super(context);
		initBanner();
	}

	@Override
	protected void initBanner() {
		// Only tablets may get an adjusted size; on phones size stays null and adSize keeps
		// AdColonyAdSize.BANNER.
		boolean tablet = AdsTools.isTablet(context);
		adId = AdsTools.getMetaData(context, tablet ? TABLET_BANNER_KEY : PHONE_BANNER_KEY);
		appId = AdsTools.getMetaData(context, MkRewardedAdcolony.APP_ID_KEY);
		int[] size = tablet ? AdsTools.getAdjustBannerSize4Tablet(context) : null;
		if (size != null) {
			adSize = new AdColonyAdSize(size[0], size[1]);
		}
		adViewLayoutParams = new FrameLayout.LayoutParams(
				(int) AdsTools.convertDpToPixel(adSize.getWidth(), context),
				(int) AdsTools.convertDpToPixel(adSize.getHeight(), context),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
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
		AdColony.configure((Activity) context, appId);
		AdColony.requestAdView(adId, mListener, adSize);
	}

	@Override
	public void show() {
		if (!isLoad || mAdView == null) {
			bNeedShow = true;
			return;
		}
		bNeedShow = false;
		// Skipped when the view already has a parent or no container is set; the flags below are
		// still updated.
		if (mAdView.getParent() == null && adViewContainer != null) {
			adViewContainer.addView(mAdView, adViewLayoutParams);
		}
		isActive = true;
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
		isActive = false;
		bVisible = false;
	}

	/**
	 * Unlike remove, also frees the view and clears isLoad, so a later show waits for a new
	 * preload.
	 */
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
