/*
 * Starts AppActivity under Robolectric and checks that the UC SDK is set up by four calls in a
 * fixed order, read back from the stub's log. It also checks that a failed init answer repeats the
 * whole set-up.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import cn.uc.gamesdk.UCGameSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * Gives the messages logged under a tag, oldest first. SDKHelperTest reuses it through a
	 * static import.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startInitialisesTheSdkAndInitialisesAgainAfterAFailure() {
		Robolectric.buildActivity(AppActivity.class).setup();
		String init = "initSDK DEBUG debugMode=false cpId=" + SDKConstants.cpId + " gameId=" + SDKConstants.gameId
				+ " serverId=" + SDKConstants.serverId + " FeatureSwitch(true, false)";
		List<String> start = Arrays.asList("setLogoutNotifyListener", "setOrientation PORTRAIT",
				"setLoginUISwitch USE_WIDGET", init);
		assertEquals(start, logs("UCGameSDK"));

		// The stub's initSDK already answered 0, so this -1 is a second answer. The log is not
		// cleared in between, so the four set-up calls are expected twice in a row.
		UCGameSDK.defaultSDK().initListener.callback(-1, "init failed");
		List<String> twice = new ArrayList<String>(start);
		twice.addAll(start);
		assertEquals(twice, logs("UCGameSDK"));
	}
}
