/*
 * Cocos2d-x entry activity that marks the app as platform 2 and reads a PlatformCode from manifest
 * meta-data to pick a store IAP hook. It then configures analytics and ads, passes itself to
 * SystemFunction and starts the native environment. Activity results are forwarded to
 * InternalInterfaceManager so share returns reach Unity.
 */
package com.selratra.android_mermaidsummerhouse;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.android.InternalInterfaceManager;
import com.common.android.ads.AdsManager;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.common.android.analyticscenter.AnalyticsCenterJni;
import com.common.android.analyticscenter.utils.AppPlateform;
import com.common.android.system.SystemFunction;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Platform 2 makes notifyNetworkStatus forward ready signals to SystemFunction.
		AppPlateform.setPlateform(2);
		
		// Each getPlatformCode call reads the package meta-data again; 33 selects Amazon, 32
		// Google Play, and other codes neither.
		if(getPlatformCode() == 33) {
			setAmazonIAP();
		}else if(getPlatformCode()==32){
			setGooglePlayIAP();
		}

		// AnalyticsCenter Initialization
		AnalyticsCenterJni.getInstace().setDebugMode(getDebugMode());
		AnalyticsCenterJni.getInstace().setPlateform(getPlatformCode());
		AnalyticsCenterJni.getInstace().startSession(this, AnalyticsCenter.FLURRY | AnalyticsCenter.GOOGLE | AnalyticsCenter.FIREBASE);
		
		// Setup AdManager
		AdsManager.getInstance(this).setup(AdsManager.BANNER | AdsManager.RECT | AdsManager.REWARDED,  getDebugMode());
		
		// Passes this activity to SystemFunction before the native environment is set up.
		SystemFunction.getInstance(this);
		setupNativeEnvironment();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		InternalInterfaceManager.getInstance(this).handleActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean getDebugMode()
	{
		return BuildConfig.DEBUG;
	}
	
	@Override
	public boolean enableEvent(){
		// Events are enabled only in non-debug builds.
		return !getDebugMode();
	}
	
	@Override
	public int getPlatformCode()
    {
		// Stays 33 when the package lookup fails; a missing PlatformCode key yields 0, and a null
		// metaData bundle throws.
		int sdkStyle=33;
        PackageManager packageManager = getPackageManager();
        ApplicationInfo info;
		try {
			info = packageManager.getApplicationInfo(getPackageName(),
			        PackageManager.GET_META_DATA);
			sdkStyle = info.metaData.getInt("PlatformCode");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		return sdkStyle;
    }
    
   public void setGooglePlayIAP(){}
	
   public void setAmazonIAP(){}
		
}
