/*
 * Keeps one shared rewarded-ad wrapper and forwards each call to a BaseInterstitial obtained from
 * MkRewardedAdcolony.getInstance(context). getInstance(context) must run first; it builds the
 * wrapper and, through init, fetches the delegate. Every forwarding method checks the delegate for
 * null and then does nothing or returns false.
 */
package com.common.android.ads;

import android.content.Context;
import android.util.Log;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.AdsListener;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.platform.adcolony.MkRewardedAdcolony;

public class RewardedAds {
	protected Context context;
	/**
	 * Process-wide singleton; only the first context passed to getInstance(context) is kept.
	 */
	protected static RewardedAds _instance = null;
	private BaseInterstitial mRewarded ;
	
	protected RewardedAds(Context context) 
	{
		this.context = context;
	
		init();
	}

	
	/**
	 * Creates the wrapper on the first call only; later calls ignore their context argument and
	 * return the existing instance.
	 */
	public static RewardedAds getInstance(Context context){
		if (_instance == null) {
			_instance = new RewardedAds(context);
		}
	
		return _instance;
    }
	
		
	/**
	 * Called from the constructor; calling it again replaces the delegate with whatever
	 * MkRewardedAdcolony.getInstance(context) now returns.
	 */
	public void init(){
		mRewarded = MkRewardedAdcolony.getInstance(context);
	}
	
	/**
	 * Returns null until getInstance(context) has run; it only logs and never creates the
	 * instance.
	 */
	public static RewardedAds getInstance(){
		if (_instance == null) {
			Log.i("RewardedAds","The instance is null,You should call 'RewardedAds.getInstance(context)' to initialize frist!");
		}
	
		return _instance;
    }
	
	public void setAdsListener(AdsListener l){
		if(mRewarded != null){
			mRewarded.setAdsListener(l);
		}
	}
	
	public void preload() {
		if(mRewarded != null){
			mRewarded.preload();
		}
	}
	
	@Deprecated
	protected boolean isPreloaded() {
		return mRewarded != null ? mRewarded.isPreloaded() : false;
	}

	@Deprecated
	protected void setPreloadState(boolean preload) {
		if(mRewarded != null){
			mRewarded.setLoad(preload);
		}
	}

	/**
	 * Returns the delegate's result, or false when there is no delegate.
	 */
	public boolean show() {
		return mRewarded != null ? mRewarded.show() : false;
	}

	@Deprecated
	protected void setAutoShow(boolean auto) {
		if(mRewarded != null){
			mRewarded.setAutoShow(auto);
		}
	}

	@Deprecated
	protected  boolean isAutoShow() {
		return mRewarded != null ? mRewarded.isAutoShow() : false;
	}
	
	public void setDebugMode(boolean debug){
		if(mRewarded != null){
			mRewarded.setDebug(debug);
		}
	}
	
	public void onDestroy() {
		if(mRewarded != null){
			mRewarded.onDestroy();
		}
	}
	
	public void setAdsAnalyticsListener(AdsAnalyticsListener l){
		if(mRewarded != null){
			mRewarded.setAdsAnalyticsListener(l);
		}
	}
	
}
