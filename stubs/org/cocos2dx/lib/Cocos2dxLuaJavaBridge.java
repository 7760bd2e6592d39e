// Stand-in for cocos2d-x's Lua bridge: there is no Lua here, so each call is logged
// (tag "Lua") to show what the Lua layer receives.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d("Lua", luaFunctionId + ": " + value);
	}
}
