/*
 * Stand-in for the Tappx SDK's interstitial (not served by Maven Central). There is no ad server
 * here: it shows nothing and only logs.
 */
package com.tappx;

import android.app.Activity;
import android.util.Log;

public final class TAPPXAdInterstitial {

	private TAPPXAdInterstitial() {
	}

	public static void ConfigureAndShow(Activity activity, String key) {
		Log.i("Tappx", "TAPPXAdInterstitial.ConfigureAndShow");
	}
}
