// Stand-in for the UC game SDK: a sign-in and billing service, not rebuilt here. Each call is
// logged (tag "UCGameSDK"). No person is in front of UC's screens: the listeners, and what they
// were handed with, are kept, so that a test can answer through them. Payment is never made.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK sdk = new UCGameSDK();

	public UCCallbackListener<String> logoutListener;
	public UCCallbackListener<String> initListener;
	public UCCallbackListener<String> loginListener;
	public UCCallbackListener<String> exitListener;
	public UCCallbackListener<OrderInfo> payListener;
	public GameParamInfo gameParamInfo;
	public PaymentInfo paymentInfo;
	public boolean floatButtonCreated;
	public boolean floatButtonShown;
	public String extendDataType;
	public JSONObject extendData;
	private String sid = "";

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static <T> T kept(T listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		return listener;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		Log.d(TAG, "setLogoutNotifyListener");
		logoutListener = kept(listener);
	}

	public void setOrientation(UCOrientation orientation) {
		Log.d(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
		Log.d(TAG, "setLoginUISwitch " + faceType);
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		Log.d(TAG, "initSDK " + logLevel + " debugMode=" + debugMode + " " + info);
		initListener = kept(listener);
		gameParamInfo = info;
		listener.callback(0, "initialised");
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		loginListener = kept(listener);
		// Unlike the real SDK, which gives a session id only after the player signs in on its
		// screen, this stub gives getSid a fresh random id at once and never calls the login
		// listener, so a test must answer through loginListener.
		sid = UUID.randomUUID().toString();
		Log.d(TAG, "login, session " + sid);
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		Log.d(TAG, "logout");
		sid = "";
		kept(logoutListener).callback(0, "logged out");
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		Log.d(TAG, "pay " + info);
		payListener = kept(listener);
		paymentInfo = info;
		listener.callback(-500, null);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		Log.d(TAG, "createFloatButton");
		kept(listener);
		floatButtonCreated = true;
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		Log.d(TAG, "showFloatButton " + x + ", " + y + " visible=" + visible);
		floatButtonShown = floatButtonCreated && visible;
	}

	public void destoryFloatButton(Activity activity) {
		Log.d(TAG, "destoryFloatButton");
		floatButtonCreated = false;
		floatButtonShown = false;
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.d(TAG, "exitSDK");
		exitListener = listener;
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.d(TAG, "submitExtendData " + type + " " + data);
		extendDataType = type;
		extendData = data;
	}
}
