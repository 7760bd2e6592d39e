package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's activity: starts the UC SDK and hands the SDK's results to the Lua layer.
 */
public class AppActivity extends Cocos2dxActivity {
	public static AppActivity instance = null;
	// The folder under each storage root that holds the device id file.
	public static String UUID_EXTERNAL_PATH = "/.gamedata";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		SDKHelper.getInstance().ucSdkInit();
	}

	// Overridden here so that SDKHelper, in this package, can resume the game after UC's screens.
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void callLuaFunctionWithString(final int luaFunctionId, final String value) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, value);
			}
		});
	}

	public void restartGame() {
		startActivity(new Intent(this, AppActivity.class));
		finish();
	}

	public void exitGame() {
		finish();
	}
}
