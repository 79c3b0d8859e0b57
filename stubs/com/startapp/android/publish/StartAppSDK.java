/*
 * Stand-in for the StartApp SDK's entry point (not served by Maven Central). It only logs.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {

	private StartAppSDK() {
	}

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
		Log.i("StartApp", "StartAppSDK.init");
	}
}
