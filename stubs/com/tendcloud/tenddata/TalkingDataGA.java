// Stand-in for TalkingData's game analytics, a service not rebuilt here: each call is logged
// (tag "TalkingData") in place of sending the event.
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class TalkingDataGA {
	static void log(String call, Object... args) {
		Log.d("TalkingData", call + " " + Arrays.toString(args));
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		log("onEvent", eventId, eventData);
	}
}
