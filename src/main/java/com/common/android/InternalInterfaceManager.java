/*
 * A process-wide facade that forwards game requests (rating, mail, toasts, network checks,
 * sharing, more games) to the SystemFunction, MoreGames and Share singletons. When
 * SystemFunction.getInstance() is null, each wrapper does nothing or returns a neutral default
 * (false, null, 0 or -1). It holds the Unity message listener and game object name used to address
 * callbacks, so both must be set before handleActivityResult can report a share.
 * notifyNetworkStatus routes a ready signal by AppPlateform code to a NetworkCheckLister, to
 * SystemFunction or to Unity. The Context from the first getInstance call is kept for the life of
 * the singleton.
 */
package com.common.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.common.android.analyticscenter.utils.AppPlateform;
import com.common.android.listener.InternalUnityMsgListener;
import com.common.android.moregame.MoreGames;
import com.common.android.moregame.moregameanimation.MoreGameAnimation;
import com.common.android.system.Share;
import com.common.android.system.SystemFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalInterfaceManager
{
	private static final String Tag = "UnityInternalManager";
	private static final String SDK_VERSION = "internal_sdk-android-lib"+"-v"+"1.0.6.1";
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static InternalInterfaceManager instance;
	/**
	 * The share methods cast this to Activity, so it must be an Activity before they are called.
	 */
	private Context context;
	private UnityMessageListener unityMessageListener;
	/**
	 * Target object for Unity messages; while it is null, handleActivityResult sends nothing.
	 */
	private String gameObjectName;
	private NetworkCheckLister networkCheckLister;
	private InternalUnityMsgListener internalUnityMsgListener;

	private InternalInterfaceManager(Context context)
	{
		this.context = context;
	}

	/**
	 * Only the first call's context is stored; every later call returns the same instance and
	 * ignores its argument.
	 */
	public static InternalInterfaceManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new InternalInterfaceManager(context);
		}
		return instance;
	}

	public UnityMessageListener getUnityMessageListener()
	{
		return unityMessageListener;
	}

	public void setUnityMessageListener(UnityMessageListener unityMessageListener)
	{
		this.unityMessageListener = unityMessageListener;
	}

	public void setGameObjectName(String gameObjectName){
		this.gameObjectName = gameObjectName;
	}
	
	public String getGameObjectName(){
		return gameObjectName;
	}

	public NetworkCheckLister getNetworkCheckLister()
	{
		return networkCheckLister;
	}

	public void setNetworkCheckLister(NetworkCheckLister networkCheckLister)
	{
		this.networkCheckLister = networkCheckLister;
	}

	public static String getVersion()
	{
		return "InternalSDK:" + SDK_VERSION;
	}

	public void doNewsBlast()
	{
		if (SystemFunction.getInstance() != null)
		{
			SystemFunction.getInstance().newsBlast();
		}
	}

	public void rateUs()
	{
		if (SystemFunction.getInstance() != null)
		{
			SystemFunction.getInstance().rateUs();
		}
	}

	public void dissmissRateUs()
	{
		if (SystemFunction.getInstance() != null)
		{
			SystemFunction.getInstance().dismissRateUs();
		}
	}

	/**
	 * A false result can mean either not rated or no SystemFunction instance, and callers cannot
	 * tell which.
	 */
	public boolean isRated()
	{
		if (SystemFunction.getInstance() != null)
			return SystemFunction.getInstance().isRate();
		else
			return false;
	}

	public void openUrl(String url)
	{
		if (SystemFunction.getInstance() != null)
		{
			SystemFunction.getInstance().openUrl(url);
		}
	}

	public void sendMailByIntent(String subject, String emailBody)
	{
		if (SystemFunction.getInstance() != null)
		{
			SystemFunction.getInstance().sendMailByIntent(subject, emailBody);
		}
	}

	public void popAlertDialog(String msg)
	{
		if (SystemFunction.getInstance() != null)
		{
			SystemFunction.getInstance().popAlertDialog(msg);
		}
	}

	public void makeToast(String msg)
	{
		if (SystemFunction.getInstance() != null)
		{
			SystemFunction.getInstance().makeToast(msg);
		}
	}

	public String getSdCardPath()
	{
		if (SystemFunction.getInstance() != null)
			return SystemFunction.getInstance().getSdCardPath();
		else
			return null;
	}

	public void go2MarketDetail(String packagename)
	{
		if (SystemFunction.getInstance() != null)
			SystemFunction.getInstance().go2MarketDetail(packagename);
	}

	public void sendEmailAndAssetPic(String subject, String msg, String file)
	{
		if (SystemFunction.getInstance() != null)
			SystemFunction.getInstance().sendEmailAndAssetPic(subject, msg, file);
	}

	public void sendEmailAndFilePic(String subject, String msg, String file)
	{
		if (SystemFunction.getInstance() != null)
			SystemFunction.getInstance().sendEmailAndFilePic(subject, msg, file);
	}

	public boolean checkNetworkAvailable()
	{
		if (SystemFunction.getInstance() != null)
			return SystemFunction.getInstance().checkNetworkAvailable();
		else
			return false;
	}

	public boolean isTablet()
	{
		if (SystemFunction.getInstance() != null)
			return SystemFunction.getInstance().isTablet();
		else
		{
			return false;
		}
	}

	/**
	 * Returns 0 rather than 1 without SystemFunction, so sizes scaled by it become zero.
	 */
	public float densityScale()
	{
		if (SystemFunction.getInstance() != null)
			return SystemFunction.getInstance().densityScale();
		else
			return 0;
	}

	public void endSession()
	{
		if (SystemFunction.getInstance() != null)
			SystemFunction.getInstance().endSession();
	}

	public void refreshDCIM(String _file)
	{
		if (SystemFunction.getInstance() != null)
			SystemFunction.getInstance().refreshDCIM(_file);
	}

	/**
	 * A result of -1 means SystemFunction is absent; any other value comes from
	 * SystemFunction.listAssetFiles.
	 */
	public int listAssetFiles(String path)
	{
		if (SystemFunction.getInstance() != null)
			return SystemFunction.getInstance().listAssetFiles(path);
		else
			return -1;
	}

	public void showMoreGame()
	{
		// The animation is passed by its ordinal, with null as the second argument.
		if (context != null && MoreGames.getInstance(context) != null)
		{
			MoreGames.getInstance(context).show(MoreGameAnimation.MGAT_BOUNCE.ordinal(), null);
		}
	}

	/**
	 * resultCode and data are never read, so any return from the share request code sends
	 * OnShareSuccessed.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == Share.REQUEST_CODE_SHARE)
		{
			if (unityMessageListener != null && gameObjectName != null)
			{
				JSONObject jsonObject = new JSONObject();
				try
				{
					// If put threw, the catch would leave the object empty and "{}" would still be
					// sent.
					jsonObject.put("share_type", String.valueOf(0));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				String msg = jsonObject.toString();
				unityMessageListener.sendMessage(gameObjectName, "OnShareSuccessed", msg);
			}
		}
	}

	public void shareImageTo(int appCode, byte[] screenShot, String shareUrl, String message)
	{
		// A context that is not an Activity makes this cast throw ClassCastException.
		Share.getInstance((Activity) context).shareImageTo(appCode, screenShot, shareUrl, message);
	}

	public void shareVideoTo(int appCode, byte[] screenShot, String shareUrl, String message)
	{
		Share.getInstance((Activity) context).shareVideoTo(appCode, screenShot, shareUrl, message);
	}

	public void setNeedRateUsDlg(boolean bNeed)
	{
		if (SystemFunction.getInstance() != null)
		{
			SystemFunction.getInstance().setNeedRateUsDlg(bNeed);
		}
	}

	public void showNetworkAlertDlg()
	{
		if (SystemFunction.getInstance() != null)
		{
			SystemFunction.getInstance().showNetworkAlertDialog();
		}
	}

	public void setNetworkIsReady(boolean isReady)
	{
		if (SystemFunction.getInstance() != null)
		{
			SystemFunction.getInstance().setNetworkIsReady(isReady);
		}
	}

	public boolean isNetworkIsReady()
	{
		if (SystemFunction.getInstance() != null)
			return SystemFunction.getInstance().isNetworkIsReady();
		else
			return false;
	}

	public void notifyNetworkStatus(boolean bAvailable)
	{
		// Codes 1, 2 and 4 each select a receiver; any other code, or bAvailable being false, does
		// nothing.
		switch (AppPlateform.getPlateform())
		{
		case 1:
			if (bAvailable && getNetworkCheckLister() != null)
			{
				getNetworkCheckLister().onNetworkIsReady();
			}
			break;
		case 2:
			if (bAvailable && SystemFunction.getInstance() != null)
			{
				SystemFunction.getInstance().notifyNetworkIsReady();
			}
			break;
		case 4:
			if (bAvailable && getUnityMessageListener() != null)
			{
				// Only the listener is checked, so the message goes out with whatever game object
				// name is set, null included.
				getUnityMessageListener().sendMessage(getGameObjectName(), "OnNetworkIsReady", "");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receiver used by notifyNetworkStatus when the platform code is 1.
	 */
	public static interface NetworkCheckLister
	{
		public void onNetworkIsReady();
	}
}
