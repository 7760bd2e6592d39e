/*
 * Bridges the Lua game layer to the UC game SDK and to TalkingData analytics through one lazily
 * created instance. ucSdkInit registers a logout listener and initializes the SDK, calling itself
 * again when init fails. openLogin then shows the SDK login on the UI thread, and on success it
 * fills the static info map that getLoginInfo turns into JSON. payment and submitExtendData read a
 * JSON string from Message.obj and pass its fields to SDK or analytics calls. Results go back to
 * Lua as string events through AppActivity.instance.callLuaFunctionWithString, and float-button
 * work is posted to the UI thread.
 */
package org.cocos2dx.lua;

import android.os.Message;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.mm.util.JsonHelper;

public class SDKHelper {
	private static SDKHelper sdkHelper = null;
	/**
	 * Static map shared by every caller and created only in getInstance, so getInstance must run
	 * before clearData, openLogout or getLoginInfo use it.
	 */
	private static HashMap<Object, Object> info = null;
	private static String UUID = "";
	
	protected static boolean doSdkAntiAddiction = false;
	
	/**
	 * Creates the instance, the info map and an empty UUID together on the first call only; later
	 * calls return the same instance and leave the map as it is.
	 */
	public static SDKHelper getInstance(){
		if(sdkHelper == null){
			sdkHelper = new SDKHelper();
			info = new HashMap<Object, Object>();
			UUID="";
		}
		return sdkHelper;
	}
	
	/**
	 * Empties the login data that getLoginInfo serializes and resets UUID; used on logout, on a
	 * fresh login and on account binding.
	 */
	private void clearData(){
		info.clear();
		UUID = "";
	}
	
   /**
    * One listener shared by every payment call, mapping status codes to Lua events: -10 sends
    * OnFailure then LoginDataRefesh, and -500 sends OnGiveUp. Code 0 with a non-null order sends
    * OnSuccess. Any other code, or 0 with a null order, sends nothing.
    */
   private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
       @Override
       public void callback(int statuscode, OrderInfo orderInfo) {
           if (statuscode == -10) {// 取消充值
       		    AppActivity.instance.callLuaFunctionWithString(3001, "OnFailure");
       		    AppActivity.instance.callLuaFunctionWithString(3001, "LoginDataRefesh");
           }else if(statuscode == -500 ){// 用户放弃订单
       		    AppActivity.instance.callLuaFunctionWithString(3001, "OnGiveUp");
           }else if (statuscode == 0 && orderInfo != null) {// 成功
               orderInfo.getOrderId();
               orderInfo.getOrderAmount();
               orderInfo.getPayWay();
               orderInfo.getPayWayName();
           	   AppActivity.instance.callLuaFunctionWithString(3001, "OnSuccess");
           } 
       }
       
   };	
	
	//初始化SDK
	public void ucSdkInit()
	{
		// Listener registration is guarded on its own; a failure restarts the game, and execution
		// still goes on into the init block below.
		try {
			// 注册注销回调接口
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String msg) {
					if (statuscode == -10) {//重新初始化
						// Re-enters the whole init, which registers the logout listener again and
						// calls initSDK again.
						SDKHelper.this.ucSdkInit();
					}
					if (statuscode == -11) {//未登录
						//没有登录或者切换账号失败，应该切换到游戏的登录界面
						SDKHelper.this.openLogin();
					}
					if (statuscode == 0) {
						
				        // Logout succeeded: drop the cached login data and the float button, give
				        // focus back to the GL view and let Lua refresh.
				        SDKHelper.this.clearData();
				        SDKHelper.this.ucSdkDestoryFloatButton();
						SDKHelper.this.resumeActivity();
						AppActivity.instance.callLuaFunctionWithString(3001, "LoginDataRefesh");
					}
					// -2 also resumes the activity and refreshes Lua, but keeps the cached login
					// data and the float button.
					if (statuscode == -2) {
						SDKHelper.this.resumeActivity();
						AppActivity.instance.callLuaFunctionWithString(3001, "LoginDataRefesh");
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
			AppActivity.instance.restartGame();
		}


		try {
			// 游戏参数设置
	        GameParamInfo gpi = new GameParamInfo();
	        gpi.setCpId(SDKConstants.cpId);
	        gpi.setGameId(SDKConstants.gameId);
	        gpi.setServerId(SDKConstants.serverId);
	        gpi.setFeatureSwitch(new FeatureSwitch(true, false));
	        UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
	        // 设置登录方式
	        UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
	                    // 初始化SDK
	        UCGameSDK.defaultSDK().initSDK(AppActivity.instance, UCLogLevel.DEBUG, false, gpi, new UCCallbackListener<String>() {
	            @Override
	            public void callback(int code, String msg) {
	                switch (code) {
	                    case 0://初始化成功 
	                         break;

	                    default: //初始化失败
	                        SDKHelper.this.ucSdkInit();//重新初始化操作
	                }
	            }
	        });
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
			AppActivity.instance.restartGame();
		}catch(Exception e){
			e.printStackTrace();
			AppActivity.instance.restartGame();
		}
		
	}

	//恢复Activity并重新获取焦点
	private void resumeActivity(){
		// Calls onResume directly and requests focus on the GL view, so input returns to the game
		// after the login box closes or a logout completes.
		AppActivity.instance.onResume();
		AppActivity.instance.mGLSurfaceView.requestFocus();
	}
	
	//UC登陆
	public void openLogin(){
		// Clears earlier data first, so until this login succeeds getLoginInfo returns only
		// {"app_id":0}.
		SDKHelper.this.clearData();
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					UCCallbackListener<String> loginCallbackListener =  
						new UCCallbackListener<String>(){  
				            @Override  
				            public void callback(int code, String msg) {  
				            	switch (code) { 
				    		        case 0://登录成功
				    		        	SDKHelper.this.ucSdkCreateFloatButton();
				    		            SDKHelper.this.ucSdkShowFloatButton();
				    		        	// On success the map gets login, an empty uid, login_type
				    		        	// and the SDK session id as token; getLoginInfo adds
				    		        	// app_id later.
				    		        	info.put("login", "success");
				    		        	info.put("uid", "");
				    		            info.put("login_type", "from_uc");
				    		            info.put("token", UCGameSDK.defaultSDK().getSid());
				    		        	break;
				    		        default:
				    		        	break;
				            }
				            // -10 re-initializes and then calls openLogin again, which clears the
				            // data and opens the login UI once more.
				            if (code == -10) {
				                //初始化没有完成或初始化失败，重新初始化后再登录
				            	SDKHelper.this.ucSdkInit();
				            	SDKHelper.this.openLogin();
				            }
				            if (code == -600) {//关闭登陆框
				            	SDKHelper.this.resumeActivity();
								AppActivity.instance.callLuaFunctionWithString(3001, "LoginDataRefesh");
				            }
				        }  
				    };
					UCGameSDK.defaultSDK().login(AppActivity.instance, loginCallbackListener);  
				}catch(UCCallbackListenerNullException e){
					e.printStackTrace();
			    }
			}
		});


	}

	//UC退出登陆
	public void openLogout(){
        // Clears only info and leaves UUID; an exception thrown by logout is ignored.
        info.clear();
        try{
            UCGameSDK.defaultSDK().logout();
        } catch (UCCallbackListenerNullException e) {
        }
	}
	
	//UC绑定账号
	public void openBindAccount(){
		//ucsdk没有绑定账号和退出账号的区分
		SDKHelper.this.clearData();
		// Binding makes no SDK call. It only clears login data and asks Lua to refresh.
		AppActivity.instance.callLuaFunctionWithString(3001, "LoginDataRefesh");
	}
	
	//UC检查手机绑定（无需处理）
	public void checkMobileIsBind(){
		
	}

	//UC是否游客
	public boolean isTourist(){
		return false;
	}
	
	//UC游戏唯一值
	public String getUniqueValue(){
		return "";
	}
	
	//UC获取用户信息
	public String getLoginInfo(){
		// Puts app_id 0 into the shared map on each call and serializes it with fastjson. After a
		// successful login the result holds login, uid, login_type, token and app_id, in HashMap
		// order.
		info.put("app_id", 0);
		return JSON.toJSONString(info);
	}
	
	//UC支付
	public void payment(Message msg){
		// msg.obj must be the JSON string; each field is read by key through JsonHelper.
		String payInfo = (String) msg.obj;
		//订单号
		String orderId = JsonHelper.getValueFromJson("order_id", payInfo);
		// A missing or empty order_id sends OnFailure to Lua and returns before any SDK call.
		if (orderId == null || orderId.isEmpty()) {
			AppActivity.instance.callLuaFunctionWithString(3001, "OnFailure");
			return;
		}
		//物品价格
		String priceStr = JsonHelper.getValueFromJson("price", payInfo);
		//角色ID
		String roleId = JsonHelper.getValueFromJson("role_id", payInfo);
		//角色等级
		String roleLevel = JsonHelper.getValueFromJson("role_level", payInfo);
		//角色名称
		String roleName = JsonHelper.getValueFromJson("role_name", payInfo);
		//透传参数(选填)
		String memo = JsonHelper.getValueFromJson("memo", payInfo);
		PaymentInfo pInfo = new PaymentInfo();// 支付参数
		pInfo.setCustomInfo(memo);
		pInfo.setRoleId(roleId);
		pInfo.setRoleName(roleName);
		pInfo.setGrade(roleLevel);
		pInfo.setNotifyUrl("http://pay.example/app_pay/Uc_callback.aspx");

		// price must be numeric text, for example "6" becomes 6.0f. A missing or non-numeric price
		// makes parseFloat throw out of payment before pay is called, and no Lua event is sent.
		float priceNum = Float.parseFloat(priceStr);
		pInfo.setAmount(priceNum);  
		pInfo.setTransactionNumCP(orderId);
		pInfo.setAllowContinuousPay(false);
		try {
			//UCSDK 支付
			UCGameSDK.defaultSDK().pay(AppActivity.instance,
					pInfo, payResultListener);
		} catch (UCCallbackListenerNullException e) {
			// Only a null-listener exception maps to OnFailure here; every other result arrives
			// later through payResultListener.
			AppActivity.instance.callLuaFunctionWithString(3001, "OnFailure");
		}		
	}
	
	/**
	 * UC获取设备UUID
	 * 
	 */
	public String getUUID(){
		// Returns the static value that clearData resets; UUIDHelper.getUUID(true) reads it from
		// here.
		return UUID;
	}
	
	/**
	 * 防沉迷查询（UC版无需处理）
	 * @param sdkUserID
	 */
	public void openAntiAddictionQuery(String sdkUserID){
		
	}
	  
    /**
     * Posted to the UI thread; the logout listener (code 0) and the quit path (-702) call this.
     */
    private void ucSdkDestoryFloatButton() {
        // 需要在UI线程中运行
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSDK.defaultSDK().destoryFloatButton(AppActivity.instance);
            }
        });
    }
      
    /**
     * Called after a successful login. The create callback ignores its result, and creation errors
     * are only printed.
     */
    private void ucSdkCreateFloatButton() {
        // 需要在UI线程中运行
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSDK.defaultSDK().createFloatButton(AppActivity.instance, new UCCallbackListener<String>() {
						
						@Override
						public void callback(int statuscode, String data) {
						}
					});
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (UCFloatButtonCreateException e) {
                    e.printStackTrace();
                }
            }
        });
    }
      
    private void ucSdkShowFloatButton() {
        // 需要在UI线程中运行
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 当参数x为负数时，浮标紧贴左边屏幕显示，当x为正数时，浮标紧贴右边屏幕显示，y超出屏幕大小时，自动调整到合适的位置。
                    UCGameSDK.defaultSDK().showFloatButton(AppActivity.instance, 100.0, 50.0, true); 
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }
      
    /**
     * Shows the SDK exit dialog on the UI thread. -703 keeps playing, -702 removes the float
     * button and then exits the game, and other codes do nothing.
     */
    public void doSdkQuit(){
        // 需要在UI线程中运行
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSDK.defaultSDK().exitSDK(AppActivity.instance, new UCCallbackListener<String>() {
					
					@Override
					public void callback(int code, String msg) {
						if (-703 == code) {
							// 继续游戏
						} else if (-702 == code) {
                            // 销毁悬浮按钮【必须添加】
							SDKHelper.this.ucSdkDestoryFloatButton();
							AppActivity.instance.exitGame();
						}						
					}
				});
            }
        });
    }
    
    /**
     * Sends one SDK or TalkingData report, chosen by submitType; an unknown type does nothing. Any
     * exception, such as a missing key or a non-numeric value, is swallowed. Calls made before the
     * failure still stand, and the rest of that report is dropped.
     */
    public void submitExtendData(Message msg) {
    	try{
	        String extendData = (String) msg.obj;
	        String submitType = JsonHelper.getValueFromJson("submitType", extendData);
            if ("Account".equals(submitType)) {
                String accountId = JsonHelper.getValueFromJson("acAccount", extendData);
                String roleName = JsonHelper.getValueFromJson("roleName", extendData);
                String roleLevel = JsonHelper.getValueFromJson("roleLevel", extendData);
                String zoneId = JsonHelper.getValueFromJson("zoneId", extendData);
                // Level and zone are both parsed before any report call, so a non-numeric value
                // for either sends nothing to the SDK or to TalkingData.
                int roleLevelValue = Integer.parseInt(roleLevel);
                String roleId = JsonHelper.getValueFromJson("roleId", extendData);
                int zoneIdValue = Integer.parseInt(zoneId);
                String zoneName = JsonHelper.getValueFromJson("zoneName", extendData);

                JSONObject jsonExData = new JSONObject();
                jsonExData.put("roleId", roleId);
                jsonExData.put("roleName", roleName);
                // roleLevel goes to the SDK as the original string, while zoneId goes as an int;
                // for example, level "12" stays "12" and zone "3" becomes 3.
                jsonExData.put("roleLevel", roleLevel);
                jsonExData.put("zoneId",zoneIdValue );
                jsonExData.put("zoneName", zoneName);
                UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);

                TDGAAccount account = TDGAAccount.setAccount(accountId);
                // Account fields are set only when setAccount returns an account; age is fixed at
                // 18 and gender at unknown.
                if (account != null) {
                    account.setAccountType(TDGAAccount.AccountType.TYPE8);
                    account.setAccountName(roleName);
                    account.setLevel(roleLevelValue);
                    account.setGender(TDGAAccount.Gender.UNKNOW);
                    account.setAge(18);
                    account.setGameServer(zoneId);
                }
            }
            else if ("PayRequest".equals(submitType)) {
                String orderId = JsonHelper.getValueFromJson("orderId", extendData);
                String iapId = JsonHelper.getValueFromJson("iapId", extendData);
                String currencyAmount = JsonHelper.getValueFromJson("currencyAmount", extendData);
                String currencyType = JsonHelper.getValueFromJson("currencyType", extendData);
                String virtualCurrencyAmount = JsonHelper.getValueFromJson("virtualCurrencyAmount", extendData);
                // Amounts are parsed as double. For example, "60" becomes 60.0 and "6.5" stays 6.5.
                double currencyAmountValue = Double.parseDouble(currencyAmount);
                double virtualCurrencyAmountValue = Double.parseDouble(virtualCurrencyAmount);
                // The charge source label is fixed; a later PayConfirm with the same orderId marks
                // this charge as successful.
                TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmountValue, currencyType, virtualCurrencyAmountValue, "UC SDK");
            }
            else if ("PayConfirm".equals(submitType)) {
                String orderId = JsonHelper.getValueFromJson("orderId", extendData);
                TDGAVirtualCurrency.onChargeSuccess(orderId);
            }
            else if ("Purchase".equals(submitType)) {
                String item = JsonHelper.getValueFromJson("item", extendData);
                String itemNum = JsonHelper.getValueFromJson("itemNumber", extendData);
                String itemPrice = JsonHelper.getValueFromJson("itemPrice", extendData);
                // The price is parsed before the count, and if either parse fails the purchase
                // report is dropped.
                double itemPriceValue = Double.parseDouble(itemPrice);
                int itemNumValue = Integer.parseInt(itemNum);
                TDGAItem.onPurchase(item, itemNumValue, itemPriceValue);
            }
            else if ("Use".equals(submitType)) {
                String item = JsonHelper.getValueFromJson("item", extendData);
                String itemNum = JsonHelper.getValueFromJson("itemNumber", extendData);
                int itemNumValue = Integer.parseInt(itemNum);
                TDGAItem.onUse(item, itemNumValue);
            }
            else if ("Reward".equals(submitType)) {
                String virtualCurrencyAmount = JsonHelper.getValueFromJson("virtualCurrencyAmount", extendData);
                String rewardReason = JsonHelper.getValueFromJson("rewardReason", extendData);
                double virtualCurrencyAmountValue = Double.parseDouble(virtualCurrencyAmount);
                TDGAVirtualCurrency.onReward(virtualCurrencyAmountValue, rewardReason);
            }
            else if ("MissionOnBegin".equals(submitType)) {
                String mission = JsonHelper.getValueFromJson("missionId", extendData);
                TDGAMission.onBegin(mission);
            }
            else if ("MissionOnCompleted".equals(submitType)) {
                String mission = JsonHelper.getValueFromJson("missionId", extendData);
                TDGAMission.onCompleted(mission);
            }
            else if ("MissionOnFailed".equals(submitType)) {
                String mission = JsonHelper.getValueFromJson("missionId", extendData);
                String missionFailedCause = JsonHelper.getValueFromJson("missionFailedCause", extendData);
                TDGAMission.onFailed(mission, missionFailedCause);
            }
            else if ("Other".equals(submitType)) {
            	String event = JsonHelper.getValueFromJson("eventId", extendData);
            	// The map is built from the whole incoming JSON string, not from a nested object;
            	// if it is null, no event is sent.
            	Map<String, Object> map = JsonHelper.parseJSON2Map(extendData);
            	if (map != null) {
            		TalkingDataGA.onEvent(event, map);
            	}
            }
    	} catch (Exception e) {
    	}
    }
	
}
