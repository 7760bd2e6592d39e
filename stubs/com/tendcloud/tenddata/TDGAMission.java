// Stand-in for TalkingData's game analytics, a service not rebuilt here: each call is logged
// (tag "TalkingData") in place of sending the event.
package com.tendcloud.tenddata;

public class TDGAMission {
	public static void onBegin(String missionId) {
		TalkingDataGA.log("onBegin", missionId);
	}

	public static void onCompleted(String missionId) {
		TalkingDataGA.log("onCompleted", missionId);
	}

	public static void onFailed(String missionId, String cause) {
		TalkingDataGA.log("onFailed", missionId, cause);
	}
}
