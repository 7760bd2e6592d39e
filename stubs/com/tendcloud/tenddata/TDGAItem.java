// Stand-in for TalkingData's game analytics, a service not rebuilt here: each call is logged
// (tag "TalkingData") in place of sending the event.
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		TalkingDataGA.log("onPurchase", item, itemNumber, priceInVirtualCurrency);
	}

	public static void onUse(String item, int itemNumber) {
		TalkingDataGA.log("onUse", item, itemNumber);
	}
}
