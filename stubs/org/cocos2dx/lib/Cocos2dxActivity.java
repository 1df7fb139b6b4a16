package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's activity: a plain Activity declaring what AppActivity
 * overrides and calls. It loads no native code and renders nothing.
 */
public abstract class Cocos2dxActivity extends Activity {
	public abstract boolean getDebugMode();

	public abstract boolean enableEvent();

	public abstract int getPlatformCode();

	public void setupNativeEnvironment() {
		Log.i("Cocos2dxActivity", "setupNativeEnvironment");
	}
}
