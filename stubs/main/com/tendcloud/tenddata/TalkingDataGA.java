/*
 * Stand-in for the TalkingData game analytics SDK, which no registry serves.
 * It sends nothing: each call logs one line with its arguments under the tag
 * "TalkingData", so that a run shows what reached the SDK.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class TalkingDataGA {
	static final String TAG = "TalkingData";

	static void log(String call, Object... args) {
		Log.i(TAG, call + Arrays.toString(args));
	}

	public static void init(Context context, String appId, String partnerId) {
		log("init", appId, partnerId);
	}

	public static void onResume(Activity activity) {
		log("onResume", activity.getClass().getName());
	}

	public static void onPause(Activity activity) {
		log("onPause", activity.getClass().getName());
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		log("onEvent", eventId, eventData);
	}
}
