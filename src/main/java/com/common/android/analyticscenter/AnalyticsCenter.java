/*
 * Singleton that forwards app analytics calls to Flurry, Google Analytics, Quantcast and Firebase.
 * startSession must come first: it stores the context and starts each SDK chosen by bits in
 * analyticsType. It also sets per-SDK inited flags and starts a one-time advertising-id lookup,
 * whose callback sends a GA custom dimension. The send methods mostly check those flags, so before
 * startSession or after endSession they reach few or no SDKs. In debug mode, SDK setup is mostly
 * skipped and sends go to DebugUtil instead; endSession clears the flags.
 */
package com.common.android.analyticscenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.common.android.analytics.Analytics;
import com.common.android.analytics.AnalyticsUtils;
import com.common.android.analyticscenter.utils.AndriodUUIDHelper;
import com.common.android.analyticscenter.utils.AndroidUUIDListener;
import com.common.android.analyticscenter.utils.DebugUtil;
import com.common.android.ads.tools.AdsTools;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quantcast.measurement.service.QCLocation;
import com.quantcast.measurement.service.QuantcastClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * QuantCast,FlurryAgent, Google Analytics
 * 
 */

public class AnalyticsCenter implements AndroidUUIDListener,Application.ActivityLifecycleCallbacks{
	private static final String TAG = "AnalyticsCenter";
	/* local flag */
	public static final int FLURRY = 1;
	/**
	 * Each value is a distinct power of two, so several can be OR-ed into one analyticsType mask:
	 * FLURRY | GOOGLE | FIREBASE is 1 | 4 | 64 = 69.
	 */
	public static final int GOOGLE = 4;
	public static final int QUANTCAST = 8;
	public static final int FIREBASE = 64;
	/**analytics type 定义*/
	private static final int ANYSDK  = 16;
	protected static final int COMSCORE = 32;
	
	/* META key */
	public static final String FLURRY_KEY = "Analytics Platform1";
	/**
	 * Manifest meta-data keys, looked up through AdsTools.getMetaData.
	 */
	public static final String GOOGLEANALYTICS_TRACKERID = "Analytics Platform2";
	public static final String FIREBASE_KEY = "Analytics Platform3";
	public static final String QUANTCAST_API_KEY = "Analytics Platform4";
	public static final String VESION = "analytics_sdk-android-lib-v1.0.13";
	
	
	//Comscore c2value
	public static final String C2_VALUE = "Comscore_c2_value";
	public static final String PUBLISHER_SECRET = "Comscore_publisher_secret";
	
	/** DEFAULT category */
	protected static final String CATEGORY_DEFAULT = "Default";
	protected static final String CATEGORY_USER = "UserEvent";
	/** App key's related category */
	public static final String CATEGORY_APP = "App";
	public static final String CATEGORY_ADS = "ads";
	public static final String CATEGORY_IAP = "IAP";
	public static final String CATEGORY_SESSION = "session";
	public static final String CATEGORY_MODULE = "module";
	public static final String CATEGORY_CROSS = "CrossPromotion";
	/** GA */
	protected static final String GOOGLEANALYTICS_VERSION_KEY = "com.google.android.gms.version";
	
	/** Flurry */
	protected boolean mIsFlurryInited = false;
	/** GA tracker flag */
	protected boolean mIsAnalyticsInited = false;
	protected boolean mIsGoogleInited = false;
	protected boolean mIsComScoreInit = false;
	protected boolean mIsDubug = false;
	protected boolean mIsQuantcastInited = false;
	protected boolean mIsAnySDKInited = false;
	protected boolean mIsFireBaseInited = false;
	protected boolean mIsDeviceIdInited = false;

	
	
	/** Google tracker */
	protected GoogleAnalytics analytics;
	protected Tracker tracker;
	protected Context mContext;
	protected FirebaseAnalytics mFirebaseAnalytics;
	

	protected int mPlateform = COMSCORE;

	/**
	 * startSession appends Flurry, GA and Firebase here on every call, including repeats; only
	 * DebugUtil reads the list.
	 */
	private List<Integer> mInitedSDKList = new ArrayList<Integer>();
	/** instance */
	protected static AnalyticsCenter mInstance;

	protected AnalyticsCenter() {

	}

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static AnalyticsCenter getInstace() {
		if (mInstance == null) {
			mInstance = new AnalyticsCenter();
		}
		return mInstance;
	}

	public void setPlateform(int plateform) {
		// Only these two values are accepted; any other leaves the current value, COMSCORE by
		// default.
		if (plateform == COMSCORE || plateform == 33) {
			mPlateform = plateform;
		}
	}

	public void startAllSession(Context context) {
		// Keeps an already stored context; a fresh context is used only when none was stored.
		if (mContext == null) {
			mContext = context;
		}
		startSession(mContext, FLURRY | GOOGLE | FIREBASE);
	}

	public void startSession(Context context, int analyticsType) {

		// Overwrites the shared context that later sends, getVersion and the device-id lookup use.
		this.mContext = context;
		/** FLURRY START */
		if ((analyticsType & FLURRY) == FLURRY) {
			String flurryKey = AdsTools.getMetaData(context, FLURRY_KEY);
			// In debug mode Flurry is not built and mIsFlurryInited stays false, yet FLURRY is
			// still recorded for DebugUtil.
			if(!mIsDubug){
				// Flurry continues the same session if the app returns within 5000 ms.
				new FlurryAgent.Builder().withLogEnabled(true).withLogLevel(Log.INFO).withContinueSessionMillis(5000).withPulseEnabled(true).build(context, flurryKey);
				mIsFlurryInited = true;
			}
			mInitedSDKList.add(FLURRY);
		}
		/** GA START */
		if ((analyticsType & GOOGLE) == GOOGLE) {
			String trakerID = AdsTools.getMetaData(mContext, GOOGLEANALYTICS_TRACKERID);
			if(mIsDubug){
				Log.d(TAG, "javaLog GA trakerID: "+trakerID);
			}
			// A tracker is made only for a non-blank ID outside debug mode; otherwise
			// mIsGoogleInited stays false and GA-bound sends skip.
			if (trakerID != null && !"".equals(trakerID.trim()) && !mIsDubug) {
				analytics = GoogleAnalytics.getInstance(mContext);
				
				tracker = analytics.newTracker(trakerID);
				tracker.enableExceptionReporting(true);
				tracker.enableAdvertisingIdCollection(true);
				// With automatic activity tracking off, screen hits come only from sendScreenEvent
				// and sendGACustomDimension.
				tracker.enableAutoActivityTracking(false);
		
				mIsGoogleInited = true;
			}
			mInitedSDKList.add(GOOGLE);
		}
	
		/*** Quantcast 功能开始 ***/
		if ((analyticsType & QUANTCAST) == QUANTCAST) {
			// The flag stops a second activityStart on repeated startSession calls; unlike the
			// others, Quantcast is not added to mInitedSDKList.
			if(!mIsQuantcastInited){
				String apiKey = AdsTools.getMetaData(mContext, QUANTCAST_API_KEY);
				if(!TextUtils.isEmpty(apiKey)){
					QuantcastClient.activityStart(mContext, apiKey,null, null);
					/** 设置当累计事件数达到一定数量时,自动上传到数据提供商  */
					QuantcastClient.setUploadEventCount(20);
					/** Quantcast get location */
					QCLocation.setEnableLocationGathering(true);
					mIsQuantcastInited = true;
					if(mIsDubug){
						Log.d(TAG, "javaLog Quantcast apiKey: "+apiKey);
						QuantcastClient.enableLogging(true);
					}
				}else{
					Log.e(TAG, "Quantcast init failed,may be you should add "+QUANTCAST_API_KEY+" in your app's AndroidMainfest.xml file");
				}
			}
		}
		if ((analyticsType & FIREBASE) == FIREBASE) {
			if(!mIsDubug){
				// Keeps the first FirebaseAnalytics instance across repeated startSession calls
				// until endSession clears the flag.
				if(!mIsFireBaseInited){
					mFirebaseAnalytics =  FirebaseAnalytics.getInstance(mContext);
					mIsFireBaseInited = true;
				}
			}else{
				Log.d(TAG, "javaLog Firebase....");
			}
			mInitedSDKList.add(FIREBASE);
		}
		
		if(mIsDubug){
			// Runs after every selected SDK is handled, so DebugUtil sees the full list for this
			// call.
			DebugUtil.checkSdkInitInfo(context, getSdkIndexs(),true);
		}
		
		//初始化advertisingId;该方法会回调onGetGAIDFinish监听方法，防止重复；
		initDeviceID();
	}

	/**
	 * 发送自定义事件
	 * 
	 * @param action
	 * @param label
	 */
	public void sendEvent(String action, String label) {
		// A null category becomes "UserEvent" and -1 means no value; see the four-argument
		// overload.
		sendEvent(null, action, label, -1);
	}
	
	/**
	 * 以hashmap形式发送Event
	 * @param eventName
	 * @param dataMap
	 */
	public void sendEvent(String eventName,HashMap<String,String> dataMap) {
		if(mIsDubug){
			DebugUtil.logEvent(mContext, getSdkIndexs(),true, eventName, dataMap);
		}else{
			// An empty map sends nothing to any SDK.
			if(!dataMap.isEmpty()){
				if (mIsFlurryInited) {
					// The third argument makes Flurry log this as a timed event, named with the
					// "UserEvent_" prefix.
					FlurryAgent.logEvent("UserEvent_" + eventName, dataMap, true);
				}
				
				Iterator<Map.Entry<String, String>> itr = dataMap.entrySet().iterator();
				StringBuilder label = new StringBuilder();
				while(itr.hasNext()){
					Map.Entry<String, String> entry =  itr.next();
					// Builds "key:value|" pairs, e.g. {level=3} gives "level:3|", trailing
					// separator kept; HashMap order is not fixed.
					label.append(entry.getKey()).append(":").append(entry.getValue()).append("|");
				}
				
				if (mIsGoogleInited) {
				}
				
				if (mIsQuantcastInited) {
					QuantcastClient.logEvent(eventName, label.toString());
				}
				
			}
		}
	}

	/**
	 * 有value的event
	 * @param category
	 * @param action
	 * @param label
	 * @param value
	 */
	public void sendEvent(String category, String action, String label, long value) {
		if(mIsDubug){
			DebugUtil.logEvent(mContext, getSdkIndexs(),true, category,action,label,value);
		}else{
			
			//构造流量方相关的参数值
			if(category==null || category.length()<1){
				// An empty category falls back to "UserEvent"; a missing action is only logged and
				// the send carries on.
				category = CATEGORY_USER;
			}
			if(action == null || action.length() < 1){
				Log.e(TAG, "sendEvent error action can not be null or be \"\" ");
			}
			
			if(label == null){
				label = "";
			}
			
			if (mIsFlurryInited) {
				if(label!=null&&label.length()>0){
					HashMap<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("label", label);
					if(value>=0){
						dataMap.put("value", value+"");
					}
					// Name is category_action: category IAP, action buy, label gold, value 5 logs
					// "IAP_buy" with {label=gold, value=5}; a negative value leaves out the value
					// entry.
					FlurryAgent.logEvent(category+"_" + action,dataMap);
				}else{
					FlurryAgent.logEvent(category+"_" + action);
				}
			}
			// GA gets only session-category events with pause, end or resume actions; every other
			// event goes only to Flurry and Quantcast.
			if (mIsGoogleInited && CATEGORY_SESSION.equals(category)) {
				if ( "pause".equals(action) || "end".equals(action) || "resume".equals(action) ) {
					if (value >= 0) {
						tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
								.setLabel(label).setValue(value).build());
					} else {
						tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
								.setLabel(label).build());
					}
				}
			}
			
			// Quantcast needs both a non-empty action and a non-empty label.
			if (mIsQuantcastInited && (action != null && action.length()>0) && (label != null && label.length() > 0)) {
				QuantcastClient.logEvent(category+"_" + action, label);
			}
			
		}
	}
	
	
	//send event to firebase
	public void sendEvent2Firebase(String eventName,Bundle data){
		// Requires Firebase set up by startSession, a non-empty name and a non-null bundle;
		// otherwise only an error is logged.
		if(mIsFireBaseInited && (!TextUtils.isEmpty(eventName)) && (data!=null)){
			Log.d(TAG, "event = "+eventName+",bundle = "+data.toString());
			mFirebaseAnalytics.logEvent(eventName, data);
		}else{
			Log.e(TAG, "send to firebase failed");
		}
	}

	/**
	 * 统计屏幕事件
	 * @param screenName
	 */
	public void sendScreenEvent(final String screenName) {
		if(mIsDubug){
			Log.d(TAG, "JavaLog sendScreenEvent, screenName = "+screenName);
			DebugUtil.logScreenEvent(mContext, getSdkIndexs(),true, screenName);
			
		}else{
			// GA is gated on the tracker object rather than on mIsGoogleInited.
			if (tracker != null) {
				tracker.setScreenName(screenName);
				tracker.send(new HitBuilders.ScreenViewBuilder().build());
			}
			if (mIsFlurryInited) {
				Log.d(TAG, "JavaLog sendScreenEvent,Flurry ----> screenName = "+screenName);
				FlurryAgent.onPageView();
				FlurryAgent.logEvent(screenName);
			}
			if (mIsQuantcastInited) {
				Log.d(TAG, "JavaLog sendScreenEvent,Quantcast ----> screenName = "+screenName);
				QuantcastClient.logEvent(screenName);
			}
			if(mIsFireBaseInited){
				//如果不是Firebase预留关键词do below，
				if(!DebugUtil.isFirebaseReserved(screenName) && mContext!=null && mContext instanceof Activity){
					((Activity)mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.d(TAG, "JavaLog sendScreenEvent,Firebase ----> screenName = "+screenName);
							mFirebaseAnalytics.setCurrentScreen((Activity)mContext,screenName, null);
						}
					});
					
				}
			}
		}
	}

	
	boolean bTest = false;
	/**
	 * The first call only sets up the Analytics test target; each later call sends index-based
	 * names, e.g. index 3 gives action "SSC_Action_3".
	 */
	public void cdsAnalyticsTest(int index){
		if(!bTest){
			AnalyticsUtils.setTestUrl("http://203.0.113.2:6699/cds/1x1.png?");
			Analytics.getInstance(mContext).setup(32, VESION);
			bTest = true;
		}else{
			String comName = "SSC_Category_AT&T"+index;
			String action = "SSC_Action_"+index;
			String label = "SSC_label_"+index;
			Analytics.getInstance(mContext).doAnalytics(comName, action, label, index);
		}
	}
	
	
	/**
	 * 设置调试模式
	 * @param isDebug
	 */
	public void setDebugMode(boolean isDebug){
		mIsDubug = isDebug;
	}
	
	public boolean getDebugMode(){
		return mIsDubug;
	}
	
	/**
	 * 结束各统计平台的 session
	 */
	public void endSession() {
		// Each flag is cleared before its SDK is stopped; in debug mode the stop calls are
		// replaced by logs.
		if (mIsFlurryInited) {
			mIsFlurryInited = false;
			if(!mIsDubug){
				FlurryAgent.onEndSession(mContext);
			}
			if(mIsDubug){
				Log.d(TAG, "JavaLog  endSession Flurry");
			}
		}
		if (mIsGoogleInited) {
			mIsGoogleInited = false;
			if(!mIsDubug){
				// Sends any GA hits still queued locally before the reference is dropped; the
				// tracker field stays set.
				analytics.dispatchLocalHits();
				analytics = null;
			}
			if(mIsDubug){
				Log.d(TAG, "JavaLog  endSession Google");
			}
		}
		
		
		if (mIsQuantcastInited) {
			mIsQuantcastInited = false;
			if (!mIsDubug) {
				QuantcastClient.activityStop();
			}else{
				Log.d(TAG, "JavaLog  endSession Quantcast");
			}
		}
		
		// Only the flag is cleared for Firebase, so sends stop and a later startSession fetches
		// the instance again.
		if(mIsFireBaseInited){
			mIsFireBaseInited = false;
		}
		
		
	}
	
	/**
	 * endSessionGoogle
	 */
	public void endGoogleSession(){

		if (mIsGoogleInited) {
		}
	}
	
	
	public String getVersion() {
		
		StringBuilder version = new StringBuilder();
		version.append("AnalyticsSDK:").append(VESION);
		version.append("|Flurry:").append(FlurryAgent.getReleaseVersion());
		// Play services version as declared in manifest meta-data, read through the stored
		// context.
		version.append("|GA:").append(AdsTools.getMetaData(mContext, GOOGLEANALYTICS_VERSION_KEY));
		return version.toString();
	}
	
	private List<Integer> getSdkIndexs(){
		return mInitedSDKList;
	}
	
	
	/************************************************Device ID 统计 相关*******************************************************************/
	@Override
	public void onGetGAIDFinish(String uuid) {
		// AndriodUUIDHelper calls this once the advertising-id lookup begun in initDeviceID
		// finishes.
		sendGACustomDimension(uuid);
	}
	
	private void initDeviceID(){
		// Runs once per instance; later startSession calls, even after endSession, do not restart
		// the lookup.
		if(!mIsDeviceIdInited){
			AndriodUUIDHelper.setListener(this);
			AndriodUUIDHelper.initGPAdverstingId(mContext);
			mIsDeviceIdInited = true;
		}
	}
	
	
	private void sendGACustomDimension(String uuid) {
		if(!mIsDubug){ //GA自定义参数
			// An id that arrives before the GA tracker exists, or after endSession, is dropped.
			if(mIsGoogleInited  && uuid!=null){
				tracker.setScreenName("analytic_firstscreen");
				Log.d(TAG, "----Device id md5 = "+uuid);
				// The id travels as custom dimension 1 on a screen-view hit under the fixed screen
				// name.
				tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1,uuid).build());
				
			}
		}
	}
	/************************************************Device ID 统计 相关*******************************************************************/

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		
	}

	/**
	 * The lifecycle callbacks are empty, so registering this object changes nothing.
	 */
	@Override
	public void onActivityStarted(Activity activity) {
		
	}

	@Override
	public void onActivityResumed(Activity activity) {
		
	}

	@Override
	public void onActivityPaused(Activity activity) {
		
	}

	@Override
	public void onActivityStopped(Activity activity) {
		
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		
	}

	
	
}
