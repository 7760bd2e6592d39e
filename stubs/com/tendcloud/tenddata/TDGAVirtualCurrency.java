// Stand-in for TalkingData's game analytics, a service not rebuilt here: each call is logged
// (tag "TalkingData") in place of sending the event.
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.log("onChargeRequest", orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.log("onChargeSuccess", orderId);
	}

	public static void onReward(double virtualCurrencyAmount, String reason) {
		TalkingDataGA.log("onReward", virtualCurrencyAmount, reason);
	}
}
