/*
 * Drives SDKHelper as the Lua layer would, then answers through the listeners the UC stub keeps,
 * in place of a person at UC's screens. Each test checks the outcome in the login info, the stub's
 * fields, a count of activity resumes and the logs under the Lua, UCGameSDK and TalkingData tags.
 * The UC stub is one shared object, so a field it sets can carry into the next test; tests that
 * assert on such a field set it back first.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {
	/**
	 * What the helper is expected to report as login info while nobody is logged in.
	 */
	private static final String NO_LOGIN = "{\"app_id\":0}";
	/**
	 * What Lua function 3001 is expected to receive whenever the login data has to be refreshed.
	 */
	private static final String REFRESH = "3001: LoginDataRefesh";
	private AppActivity activity;
	/**
	 * The shared stub; tests answer through its public listener fields and read its kept
	 * arguments.
	 */
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	private final SDKHelper helper = SDKHelper.getInstance();
	/**
	 * Counts onActivityResumed calls made after set-up, through the proxy registered in startGame.
	 */
	private int resumes;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Registered after setup(), so the activity's own first resume is not counted and resumes
		// starts at 0. The proxy answers null to every callback, which is fine because all of them
		// return void.
		activity.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy
				.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Application.ActivityLifecycleCallbacks.class },
						(proxy, method, args) -> {
							resumes += method.getName().equals("onActivityResumed") ? 1 : 0;
							return null;
						}));
		// Drops the set-up calls logged by onCreate, so each test sees only its own log lines.
		ShadowLog.clear();
	}

	private static Message message(String json) {
		Message msg = new Message();
		// Lets test JSON be written with single quotes; for example {'a':1} becomes {"a":1}.
		msg.obj = json.replace('\'', '"');
		return msg;
	}

	/**
	 * Opens login and answers success (0) as UC's screen would.
	 */
	private void login() {
		helper.openLogin();
		sdk.loginListener.callback(0, "");
	}

	@Test
	public void loginFillsTheLoginInfoAndShowsTheFloatButton() {
		helper.openLogin();
		assertEquals(NO_LOGIN, helper.getLoginInfo());
		sdk.loginListener.callback(0, "");
		assertTrue(sdk.floatButtonCreated && sdk.floatButtonShown);
		// The token must be the session id the stub made in login(). Both sides are parsed, so the
		// order of keys does not matter.
		assertEquals(JSON.parseObject("{'login':'success','uid':'','login_type':'from_uc','app_id':0,'token':'"
				+ sdk.getSid() + "'}"), JSON.parseObject(helper.getLoginInfo()));
	}

	@Test
	public void closedLoginResumesAndFailedLoginInitialisesAgain() {
		helper.openLogin();
		// A -600 answer is expected to resume the activity once and ask Lua to refresh.
		sdk.loginListener.callback(-600, "");
		assertEquals(1, resumes);
		assertEquals(Arrays.asList(REFRESH), logs("Lua"));

		ShadowLog.clear();
		sdk.loginListener.callback(-10, "");
		// Indices 0 to 2 hold the three set-up calls, so index 3 is initSDK. The stub answers init
		// with 0 at once, so login is expected to follow at index 4.
		assertTrue(logs("UCGameSDK").get(3).startsWith("initSDK"));
		assertTrue(logs("UCGameSDK").get(4).startsWith("login"));
	}

	@Test
	public void logoutClearsTheLoginAndEachLogoutAnswerIsHandled() {
		login();
		// The stub's logout answers 0 on the spot, so everything asserted below follows from that
		// answer alone.
		helper.openLogout();
		assertEquals(NO_LOGIN, helper.getLoginInfo());
		assertEquals("", sdk.getSid());
		assertFalse(sdk.floatButtonCreated);
		assertEquals(1, resumes);
		assertEquals(Arrays.asList(REFRESH), logs("Lua"));

		ShadowLog.clear();
		sdk.logoutListener.callback(-10, "");
		// After the clear, -10 is expected to set the SDK up again and -11 to open login.
		assertTrue(logs("UCGameSDK").get(3).startsWith("initSDK"));
		sdk.logoutListener.callback(-11, "");
		assertTrue(logs("UCGameSDK").get(4).startsWith("login"));
		sdk.logoutListener.callback(-2, "");
		// Counting the resume from openLogout, these three answers together add just one more
		// resume and a single refresh for Lua.
		assertEquals(2, resumes);
		assertEquals(Arrays.asList(REFRESH), logs("Lua"));
	}

	@Test
	public void bindAccountClearsTheLogin() {
		login();
		helper.openBindAccount();
		assertEquals(NO_LOGIN, helper.getLoginInfo());
		assertEquals(Arrays.asList(REFRESH), logs("Lua"));
	}

	@Test
	public void paymentHandsTheOrderToTheSdkAndReportsEachAnswer() {
		// Here "6.00" is expected to become amount 6.0, role_level 5 the grade and memo the custom
		// info. The stub's pay answers -500 at once, which is reported to Lua as OnGiveUp.
		helper.payment(message("{'order_id':'o1','price':6.00,'role_id':'r1','role_name':'Ann','role_level':'5','memo':'m'}"));
		assertEquals("order=o1 amount=6.0 roleId=r1 roleName=Ann grade=5 customInfo=m"
				+ " notifyUrl=http://pay.example/app_pay/Uc_callback.aspx allowContinuousPay=false", sdk.paymentInfo.toString());
		assertEquals(Arrays.asList("3001: OnGiveUp"), logs("Lua"));

		ShadowLog.clear();
		sdk.payListener.callback(0, new OrderInfo("o1", 6f, 1, "card"));
		// A success answer reports OnSuccess; -10 reports OnFailure and then a refresh.
		sdk.payListener.callback(-10, null);
		assertEquals(Arrays.asList("3001: OnSuccess", "3001: OnFailure", REFRESH), logs("Lua"));
	}

	@Test
	public void paymentWithoutAnOrderIdFails() {
		// Reset because the shared stub still holds the order from another test. With an empty
		// order_id, pay must never be reached.
		sdk.paymentInfo = null;
		helper.payment(message("{'order_id':'','price':'6'}"));
		assertNull(sdk.paymentInfo);
		assertEquals(Arrays.asList("3001: OnFailure"), logs("Lua"));
	}

	@Test
	public void quitExitsOnlyWhenThePlayerLeaves() {
		login();
		helper.doSdkQuit();
		// -703 must leave the game running; only -702 destroys the float button and finishes the
		// activity.
		sdk.exitListener.callback(-703, "");
		assertFalse(activity.isFinishing());
		sdk.exitListener.callback(-702, "");
		assertFalse(sdk.floatButtonCreated);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void accountDataReachesUcAndTalkingData() throws Exception {
		helper.submitExtendData(message(
				"{'submitType':'Account','acAccount':'a1','roleId':'r1','roleName':'Ann','roleLevel':'5','zoneId':'7','zoneName':'Z'}"));
		assertEquals("loginGameRole", sdk.extendDataType);
		// The zoneId arrives as the text '7' but is expected as the number 7. Comparing through
		// org.json's toString on both sides keeps key order from mattering.
		assertEquals(new JSONObject("{'roleId':'r1','roleName':'Ann','roleLevel':'5','zoneId':7,'zoneName':'Z'}").toString(),
				sdk.extendData.toString());
		// The account type, gender, age 18 and game server are fixed or taken from the JSON, and
		// every call is tied to acAccount a1.
		assertEquals(Arrays.asList("setAccount [a1]", "setAccountType [a1, TYPE8]", "setAccountName [a1, Ann]",
				"setLevel [a1, 5]", "setGender [a1, UNKNOW]", "setAge [a1, 18]", "setGameServer [a1, 7]"),
				logs("TalkingData"));
	}

	@Test
	public void eachGameEventReachesItsTalkingDataCall() {
		// Each entry completes the text after {'submitType':. Numbers in text are expected as
		// doubles or ints, for example '600' as 600.0 and itemNumber '2' as 2.
		String[] events = { "'PayRequest','orderId':'o1','iapId':'gems','currencyAmount':'6.5','currencyType':'CNY','virtualCurrencyAmount':'600'",
				"'PayConfirm','orderId':'o1'", "'Purchase','item':'sword','itemNumber':'2','itemPrice':'2.5'",
				"'Use','item':'sword','itemNumber':'1'", "'Reward','virtualCurrencyAmount':'0.5','rewardReason':'daily'",
				"'MissionOnBegin','missionId':'m1'", "'MissionOnCompleted','missionId':'m1'",
				"'MissionOnFailed','missionId':'m1','missionFailedCause':'timeout'", "'Other','eventId':'e1'" };
		for (String event : events) {
			helper.submitExtendData(message("{'submitType':" + event + "}"));
		}
		// For Other, the whole top-level object goes to onEvent, including submitType.
		assertEquals(Arrays.asList("onChargeRequest [o1, gems, 6.5, CNY, 600.0, UC SDK]", "onChargeSuccess [o1]",
				"onPurchase [sword, 2, 2.5]", "onUse [sword, 1]", "onReward [0.5, daily]", "onBegin [m1]",
				"onCompleted [m1]", "onFailed [m1, timeout]", "onEvent [e1, {\"eventId\":\"e1\",\"submitType\":\"Other\"}]"),
				logs("TalkingData"));
	}

	@Test
	public void aNonNumericLevelOrAmountDropsTheEvent() {
		// Reset so that a leftover type from another test cannot hide a call.
		sdk.extendDataType = null;
		helper.submitExtendData(message("{'submitType':'Account','acAccount':'a1','roleLevel':'five','zoneId':'7'}"));
		helper.submitExtendData(message("{'submitType':'PayRequest','orderId':'o1','currencyAmount':'six','virtualCurrencyAmount':'65'}"));
		assertNull(sdk.extendDataType);
		// Both 'five' and 'six' fail to parse, so neither UC nor TalkingData may be called.
		assertEquals(0, logs("TalkingData").size());
	}
}
