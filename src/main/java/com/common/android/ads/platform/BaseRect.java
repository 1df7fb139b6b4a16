/*
 * Base for rectangle ads, with the same flags, listeners, layout parameters and one-shot reload
 * timer as the banner base. It never moves the ad view between activities: it holds no container
 * reference and has no reset step. Its resumed and paused lifecycle events only forward to the
 * lifecycle callback. Subclasses supply the ad view and the load, remove and destroy steps, and
 * they must assign mReloadHandler for timer-driven reloads to post anything.
 */
package com.common.android.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.AdsListener;
import com.common.android.ads.listener.BannerAdsListener;
import com.common.android.ads.listener.NativeAdsListener;
import com.common.android.ads.listener.RectAdsListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseRect {
	private static final String TAG = "BaseRect";
	
	private static Map<Activity,ViewGroup> adViewContainerMap=new HashMap<Activity,ViewGroup>(); 
	
	protected String adId ;
	protected Context context;
	protected boolean isDebug;
	protected boolean isAutoShow;
	protected boolean isLoad;
	protected boolean bNeedShow = false;
	protected boolean bVisible;
	protected int loadingCounter = 0;
	/**
	 * Null in this class; resetReloadTimer's task posts only after a subclass assigns it.
	 */
	protected Handler mReloadHandler=null;
	/**
	 * Exposed through getRefreshInterval and setRefreshInterval; mReloadInterval below is not read
	 * in this class.
	 */
	protected int mRefreshInterval = 60000;
	protected int mReloadInterval = 5000;
	/**
	 * At most one live timer, replaced by each resetReloadTimer call.
	 */
	protected Timer mTimer = null;

	
	protected BannerAdsListener bannerAdsListener;
	protected RectAdsListener rectAdsListener;
	protected NativeAdsListener nativeAdsListener;
	protected AdsListener adsListener;
	protected AdsAnalyticsListener adsAnalyticsListener;
	protected VisibilityChangedListener adsViewVisibilityChangedListener;
	protected BannerViewLifecycleCallback mBannerViewLifecycleCallback;
	
	protected FrameLayout.LayoutParams adViewLayoutParams;
	
	public static final String TABLET_RECT_KEY = "Pad Rect";
	
	public static final String PHONE_RECT_KEY = "Phone Rect";
	
	/**
	 * A separate nested type from BaseBanner.BannerViewLifecycleCallback; an implementation of one
	 * cannot be passed where the other is expected.
	 */
	public interface BannerViewLifecycleCallback{
		public void onBannerViewResume(Activity activity);
		public void onBannerViewPause(Activity activity);
		public void onBannerViewDestory(Activity activity);
	}
	
	public interface VisibilityChangedListener{
		public void onVisibilityChanged(int visibility);
	}
	
	/**
	 * No Activity cast here, unlike the banner base, so any Context is accepted.
	 */
	public BaseRect(Context context){
		this.context = context;

		isDebug = false;

	}

	protected abstract void initBanner();
	
	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public boolean isLoad() {
		return isLoad;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean debug) {
		this.isDebug = debug;
	}
	
	public boolean isAutoShow() {
		return isAutoShow;
	}

	public void setAutoShow(boolean auto) {
		this.isAutoShow = auto;
	}

	public AdsAnalyticsListener getAdsAnalyticsListener() {
		return adsAnalyticsListener;
	}

	public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener) {
		this.adsAnalyticsListener = adsAnalyticsListener;
	}

	public abstract void setLayout(FrameLayout.LayoutParams params);

	public abstract void destory();

	public abstract View getAdView();
	public abstract void remove();
	

	public AdsListener getAdsListener() {
		return adsListener;
	}

	public void setAdsListener(AdsListener adsListener) {
		this.adsListener = adsListener;
	}
	
	public VisibilityChangedListener getAdsViewVisibilityChangedListener() {
		return adsViewVisibilityChangedListener;
	}

	public void setAdsViewVisibilityChangedListener(
			VisibilityChangedListener adsViewVisibilityChangedListener) {
		this.adsViewVisibilityChangedListener = adsViewVisibilityChangedListener;
	}
	
	public void setBannerViewLifecycleCallback(BannerViewLifecycleCallback l){
		mBannerViewLifecycleCallback = l;
	}
	
	/**
	 * Does nothing in this class; subclasses may override it to report ad actions.
	 */
	protected void adsActionAnalystics(String category,String action, String label){
		
	}

	public abstract void preload();
	
	/**
	 * Returns 0 before layout or when getAdView returns null.
	 */
	public int getAdViewWidth(){
		int width = 0;
		if(getAdView() != null){
			width = getAdView().getMeasuredWidth();
		}
		Log.d(TAG, "Rect Adview width = " + width);
		return width;
	}
	
	public int getAdViewHeight(){
		int height = 0;
		if(getAdView() != null){
			height = getAdView().getMeasuredHeight();
		}
		Log.d(TAG, "Rect Adview height = " + height);
		return height;
	}
	
	/**
	 * Purges and cancels the timer and clears the field; does nothing when no timer exists.
	 */
	public void cancelReloadTimer(){
		
		if(mTimer != null){
			mTimer.purge();
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	/**
	 * Cancels any pending timer, then schedules one run after interval milliseconds. For example,
	 * 5000 means a single message 5 seconds later on the Timer thread, handed to mReloadHandler.
	 * It is synchronized so that concurrent calls leave one live timer.
	 */
	protected synchronized void resetReloadTimer(int interval){
		
		cancelReloadTimer();
		mTimer = new Timer();
		Log.d(TAG,"Create a new timer for Rect Ad reloading......<--->");
		mTimer.schedule(new TimerTask(){
			@Override
			public void run(){
				if(mReloadHandler != null){
					mReloadHandler.sendEmptyMessage(60001);
				}
				Log.d(TAG,"Send a msg for Rect Ad reloading......<--->");
			}
		}, interval);
	}

	public int getRefreshInterval() {
		return mRefreshInterval;
	}

	public void setRefreshInterval(int mRefreshRate) {
		this.mRefreshInterval = mRefreshRate;
	}


	
	 
	/*Lifecycle of Activity*/
	public void onActivityCreated(Activity activity, Bundle savedInstanceState){
		// Only logs; no view is moved on creation.
		Log.d(TAG,this+" ==>onActivityCreated->"+activity);
	}

	public void onActivityStarted(Activity activity){
	}

	public void onActivityResumed(Activity activity){
		// Forwards every resumed activity, with no registration check and no re-parenting of the
		// ad view.
		if(mBannerViewLifecycleCallback != null){
			mBannerViewLifecycleCallback.onBannerViewResume(activity);
		}
	}

	public void onActivityPaused(Activity activity){
		if(mBannerViewLifecycleCallback != null){
			mBannerViewLifecycleCallback.onBannerViewPause(activity);
		}
	}
        
	public void onActivityStopped(Activity activity){
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState){
		
	}

	public void onActivityDestroyed(Activity activity){
	}
	
	/*Lifecycle of Activity*/
	
	

	

}
