/*
 * Static helpers for ad code. They read values from the app's manifest meta-data, sort screens by
 * size, and convert between pixels and density-independent pixels. They also keep two process-wide
 * lists: package strings, and contexts registered for banners. Both lists are created on the first
 * add, so their readers see null until then. The tablet banner sizing builds on the pixel-to-dp
 * conversion.
 */
package com.common.android.ads.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.adcolony.sdk.AdColony;

import java.util.ArrayList;
import java.util.List;

public class AdsTools {

	
	
	//广告SDK的版本信息封装
	public static final String SDK_VESION = "ads_sdk-android-lib-v1.1.2";
	//调试Log的TAG
	private static final String TAG = "AdsTools";
	//各个Activity的包名
	private static List<String> activitiesPkg = null;
	//已注册Banner的context列表
	private static List<Context> contextList = null;
	
	/**
	 * 判断是否平板
	 */
	@SuppressLint("NewApi")
	public static boolean isTablet(Context context) {
	    // screenLayout packs several fields into one int; masking with SCREENLAYOUT_SIZE_MASK
	    // isolates the size bucket so it can be compared for equality.
	    boolean isXLarge = (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK)
	            == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	    boolean isLarge = (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK)
	            == Configuration.SCREENLAYOUT_SIZE_LARGE;
	    // Small and normal screens give false; only the large and xlarge buckets count.
	    return (isXLarge || isLarge);
	}
	
	
	/**
	 * 获取系统的metaData，封装，方便各个SDK调用
	 * 
	 * @param keyId
	 * @return
	 */
	public static String getMetaData(Context context,String keyId) {
		// Stays null when the key is absent or the package lookup fails, so callers must check for
		// null.
		String retStr = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.get returns an Object, so numeric meta-data comes back in its toString form,
			// e.g. an integer 5 becomes "5".
			Object objValue = appInfo.metaData.get(keyId);
			if(objValue!=null){
				retStr = objValue.toString();
			}
			
		} catch (PackageManager.NameNotFoundException e) {
		}
		return retStr;
	}
	
	/**
	 * 获取各个广告平台的版本号
	 */
	public static String getVersion(){
		StringBuilder version = new StringBuilder();
		version.append("AdsSDK:").append(SDK_VESION);
		version.append("|Adcolony:").append(AdColony.getSDKVersion());
		// The Google Mobile Ads version is a fixed literal, while the AdColony version is asked of
		// its SDK.
		version.append("|GoogleMobileAdsSDK:").append("10.2.0");
		return version.toString();
	}
	
	public static float getDensity(Context ctx){
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Scale factor relative to a 160 dpi screen, e.g. 2.0 at 320 dpi.
		return dm.density;
	}

	
	/***********************************************************************/
	/**add an Activity's package to the package list,
	 * ignoring null and duplicates;
	 * @param pkg
	 */
	
	public static void addActivitiesPkgs(String pkg)
	{
		// Null is ignored and the list is created on first use; the contains check keeps each
		// string once.
		if(pkg!=null){
			if(activitiesPkg==null){
				activitiesPkg = new ArrayList<String>();
			}
			if(!activitiesPkg.contains(pkg)){
				activitiesPkg.add(pkg);
			}
		}
	}
	
	public static List<String> getActivitiesPkg(){
		// Returns the live list itself, and null before the first add.
		return activitiesPkg;
	}
	
	
	/**
	 *	判断发布的应用商店平台
	 * @param context
	 * @return
	 */
	public static int getStoreCode(Context context){
		int storeCode = 0;
		try{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt yields 0 when the key is absent or not an int.
			storeCode = appInfo.metaData.getInt("PlatformCode");
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
			// Value used only when the package lookup throws.
			storeCode = 32;
		}
		return storeCode;
	}
	
	
	
	/**
	 * 设置
	 * Adjust the Banner size on Tablet;
	 * @param context
	 * @return
	 */
	public static int[] getAdjustBannerSize4Tablet(Context context){
		int[] size = null;
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = convertPixelsToDp(metrics.widthPixels, context);
		Log.d(TAG, "dp = "+dp);
	    // Width in dp picks the size: 1200 px at 240 dpi is 800 dp, giving 728x90; 600 px at 160
	    // dpi is 600 dp, giving 468x60; 320 dp or less leaves size null.
	    if(dp >= 728.0f){
	    	 //LEADERBOARD;728*90
	    	size = new int[]{728,90};
	    }else if(dp >320.0f && dp < 728.0f){
	    	//FULL_BANNER; 468*60
	    	size = new int[]{468,60};
	    }
	    
		return size;
	}
	
	/**
	 * 将dp值转换成像素
	 * @param dp
	 * @param context
	 * @return
	 */
	public static float convertDpToPixel(float dp,Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // Dividing by 160f keeps float math; e.g. 50 dp at 480 dpi is 50 * 3 = 150 px.
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}

	/**
	 * 将像素转换成dp；
	 * @param px
	 * @param context
	 * @return
	 */
	public static float convertPixelsToDp(float px,Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // Inverse of convertDpToPixel: 1080 px at 480 dpi is 360 dp.
	    float dp = px / (metrics.densityDpi / 160f);
	    return dp;
	}
	
	
	//context registerListener
	public static void registerContextForBanner(Context context){
		// Null is ignored and the list is created on first use; equals-based contains keeps each
		// context once, and the list holds it until unregistered.
		if(context!=null){
			if(contextList == null){
				contextList = new ArrayList<Context>();
			}
			if(!contextList.contains(context)){
				Log.d(TAG,"++ => registerContextForBanner,context = "+context);
				contextList.add(context);
			}
		}
	}

	//context unRegisterListener
	public static void unRegisterContextForBanner(Context context){
		// No-op when the list was never created or the context was never registered.
		if(context!=null && contextList!=null){
			if(contextList.contains(context)){
				Log.d(TAG,"-- => unRegisterContextForBanner,context = "+context);
				contextList.remove(context);
			}
		}
	}
	
	
	//Is the context registered for banner;
	public static boolean isContextRegisteredForBanner(Context context){
		boolean  bret = false;
		// False for null and before any registration.
		if(contextList!=null && context!=null){
			bret = contextList.contains(context);
		}
		return bret;
	}
	
}
