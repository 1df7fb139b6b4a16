/*
 * Base for banner ads: holds load and show flags, listeners, a one-shot reload timer and the
 * layout parameters that subclasses use for their ad view. Subclasses provide the ad view and the
 * load, show, remove and destroy steps. The onActivity* methods receive activity lifecycle events.
 * For activities that AdsTools registers for banners, created and resumed events move the ad view
 * into that activity's content view and make it the new context. Reloading runs on a Timer that
 * posts one message to mReloadHandler, which subclasses must assign.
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
import android.widget.RelativeLayout;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.AdsListener;
import com.common.android.ads.listener.BannerAdsListener;
import com.common.android.ads.listener.NativeAdsListener;
import com.common.android.ads.listener.RectAdsListener;
import com.common.android.ads.tools.AdsTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseBanner {
	private static final String TAG = "BaseBanner";
	
	private static Map<Activity,ViewGroup> adViewContainerMap=new HashMap(); 
    
	public static final String TABLET_RECT_KEY = "";
	public static final String TABLET_BANNER_KEY = "Pad Banner";
	public static final String TABLET_NATIVE_KEY = "";
    
	public static final String PHONE_RECT_KEY = "";
	public static final String PHONE_BANNER_KEY = "Phone Banner";
	public static final String PHONE_NATIVE_KEY = "";
	
	protected String adId ;
	protected Context context;
	protected boolean isDebug;
	protected boolean isAutoShow;
	protected boolean isLoad;
	protected boolean bNeedShow = false;
	/**
	 * Gates re-adding the ad view in reset; an inactive banner is detached from the old activity
	 * but not attached to the new one.
	 */
	protected boolean isActive;
	protected boolean bVisible;
	protected int loadingCounter = 0;
	/**
	 * Null in this class; the reload timer posts nothing until a subclass assigns a handler.
	 */
	protected Handler mReloadHandler=null;
	/**
	 * Only read and written through getRefreshInterval and setRefreshInterval here;
	 * mReloadInterval below is not read in this class.
	 */
	protected int mRefreshInterval = 60000;
	protected int mReloadInterval = 5000;
	/**
	 * At most one live timer; resetReloadTimer cancels the old one before creating another.
	 */
	protected Timer mTimer = null;
	
	
	protected BannerAdsListener bannerAdsListener;
	protected RectAdsListener rectAdsListener;
	protected NativeAdsListener nativeAdsListener;
	protected AdsListener adsListener;
	protected AdsAnalyticsListener adsAnalyticsListener;
	protected VisibilityChangedListener adsViewVisibilityChangedListener;
	protected BannerViewLifecycleCallback mBannerViewLifecycleCallback;
	
	protected RelativeLayout adViewPanel;
	/**
	 * Content view of the current activity; reassigned by reset whenever the context switches.
	 */
	protected ViewGroup adViewContainer;
	protected FrameLayout.LayoutParams adViewLayoutParams;

	public interface BannerViewLifecycleCallback{
		public void onBannerViewResume(Activity activity);
		public void onBannerViewPause(Activity activity);
		public void onBannerViewDestory(Activity activity);
	}
	
	public interface VisibilityChangedListener{
		public void onVisibilityChanged(int visibility);
	}
	
	/**
	 * The context must be an Activity, because it is cast to look up the content view; any other
	 * context throws ClassCastException.
	 */
	public BaseBanner(Context context){
		this.context = context;

		isDebug = false;
		adViewContainer = ((Activity)context).findViewById(android.R.id.content);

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

	public BannerAdsListener getBannerAdsListener() {
		return bannerAdsListener;
	}

	public void setBannerAdsListener(BannerAdsListener bannerAdsListener) {
		this.bannerAdsListener = bannerAdsListener;
	}

	public abstract void destory();

	public AdsAnalyticsListener getAdsAnalyticsListener() {
		return adsAnalyticsListener;
	}

	public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener) {
		this.adsAnalyticsListener = adsAnalyticsListener;
	}

	public abstract void setLayout(FrameLayout.LayoutParams params);

	public FrameLayout.LayoutParams getAdViewLayoutParams() {
		return adViewLayoutParams;
	}

	public abstract View getAdView();

	public RectAdsListener getRectAdsListener() {
		return rectAdsListener;
	}

	public void setRectAdsListener(RectAdsListener rectAdsListener) {
		this.rectAdsListener = rectAdsListener;
	}

	public NativeAdsListener getNativeAdsListener() {
		return nativeAdsListener;
	}

	public void setNativeAdsListener(NativeAdsListener nativeAdsListener) {
		this.nativeAdsListener = nativeAdsListener;
	}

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
		this.mBannerViewLifecycleCallback = l;
	}
	
	/**
	 * Does nothing in this class; subclasses may override it to report ad actions.
	 */
	protected void adsActionAnalystics(String category,String action, String label){
		
	}
	
	
	public abstract void show();
	
	/**
	 * No-op here; visibility handling is left to subclasses.
	 */
	public void setVisible(boolean visible){
		
	}

	public abstract void preload();
	
	public abstract void remove();
	
	
	public boolean isbVisible() {
		return bVisible;
	}
	
	/**
	 * Measured size is 0 before the view has been laid out, and 0 when getAdView returns null.
	 */
	public int getAdViewWidth(){
		int width = 0;
		if(getAdView() != null){
			width = getAdView().getMeasuredWidth();
		}
		Log.d(TAG, "Banner width = " + width);
		return width;
	}
	
	public int getAdViewHeight(){
		int height = 0;
		if(getAdView() != null){
			height = getAdView().getMeasuredHeight();
		}
		Log.d(TAG, "Banner height = " + height);
		return height;
	}
	
	/**
	 * With no configured package list, the activity belongs to the app when its class name
	 * contains the app package name or when it is the current context. For example, package
	 * com.example.app and class com.example.app.MainActivity gives true. With a list, any
	 * substring match against a listed package counts. A null activity or context gives false.
	 */
	public boolean isAppOwnerActivity(Activity activity){
		boolean bret = false;
		if(activity != null && context != null){
			String clsname = activity.getClass().getName();
			String pkgname = context.getPackageName();
			
			List<String> pkgs = AdsTools.getActivitiesPkg();
			if(pkgs == null || pkgs.isEmpty()){
				if(clsname != null && pkgname != null && clsname.contains(pkgname)){
					bret = true;
				}else if(context == activity){
					bret = true;
				}
			}else{
				for(String pkg:pkgs){
					if(clsname.contains(pkg)){
						bret = true;
						break;
					}
				}
			}
			
			
		}
		return bret;
	}
	
	// Moves the ad view into the content view of the given activity.
	private void reset(Activity activity){
		
		// Runs only when the activity differs from the current context; a null context never
		// re-parents.
		if(context != null && context != activity){
			context = activity;
			
			View adview = getAdView();
	   	    
			if(adview != null){
				// A View may have only one parent, so it must be removed from the old container
				// first; otherwise addView would throw IllegalStateException.
				if(adview.getParent() != null){
					Log.d(TAG,"adview.getParent() ->"+adview.getParent()+" removeview <-> adview ="+adview);
					ViewGroup parent = (ViewGroup)adview.getParent();
					parent.removeView(adview);
				}
			}
					
			adViewContainer = ((Activity)context).findViewById(android.R.id.content);
			
			if(adview != null && adViewContainer != null){
				// The indexOfChild check prevents adding the same view twice when it is already in
				// this container.
				if(adViewContainer.indexOfChild(adview) < 0  && isActive){
					Log.d(TAG,"adViewContainer ->"+adViewContainer+" addview <-> adview ="+adview);
					adViewContainer.addView(adview);
				}
			}

		}
	}

	/**
	 * Purges and cancels the timer, then clears the field so the next resetReloadTimer starts
	 * fresh; does nothing when no timer exists.
	 */
	public void cancelReloadTimer(){
		
		if(mTimer != null){
			mTimer.purge();
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	/**
	 * Schedules a single, non-repeating run after interval milliseconds. For example,
	 * resetReloadTimer(5000) posts one message 5 seconds later. The task runs on the Timer's own
	 * thread, so it hands work to mReloadHandler rather than touching views. It is synchronized so
	 * that concurrent callers do not leave two live timers.
	 */
	protected synchronized void resetReloadTimer(int interval){
		
		cancelReloadTimer();
		mTimer = new Timer();
		Log.d(TAG,"Create a new timer for banner reloading......<--->");
		mTimer.schedule(new TimerTask(){
			@Override
			public void run(){
				// When no handler is set, the message is dropped but the log line below still
				// prints.
				if(mReloadHandler != null){
					mReloadHandler.sendEmptyMessage(60001);
				}
				Log.d(TAG,"Send a msg for banner reloading......<--->");
			}
		}, interval);
	}
	
	
	/*Lifecycle of Activity*/
	public void onActivityCreated(Activity activity, Bundle savedInstanceState){
		// Unregistered activities leave the ad view and context untouched.
		if(AdsTools.isContextRegisteredForBanner(activity)){
			Log.d(TAG,this+" ==>onActivityCreated->"+activity);
    	    reset(activity);
		}
	}

	public void onActivityStarted(Activity activity){
	}

	public void onActivityResumed(Activity activity){
		if(AdsTools.isContextRegisteredForBanner(activity)){
			Log.d(TAG,this+" ==>onActivityResumed->"+activity);
			// Re-parents before notifying the callback, so the callback sees the view in the
			// resumed activity's container.
			reset(activity);
			
			if(mBannerViewLifecycleCallback != null){
				mBannerViewLifecycleCallback.onBannerViewResume(activity);
			}
		}
	}

	/**
	 * Unlike resume, the pause callback fires for every activity, with no registration check.
	 */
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

	public int getRefreshInterval() {
		return mRefreshInterval;
	}

	/**
	 * The value is stored without validation; zero or negative values are accepted.
	 */
	public void setRefreshInterval(int mRefreshRate) {
		this.mRefreshInterval = mRefreshRate;
	}


	

	

}
