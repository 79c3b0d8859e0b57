/*
 * Stand-in for the MobileCore SDK (not served by Maven Central). There is no ad server here: it
 * shows nothing and only logs.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public final class MobileCore {

	public enum LOG_TYPE { DEBUG }

	public enum AD_UNITS { INTERSTITIAL }

	public enum AD_UNIT_SHOW_TRIGGER { NOT_SET }

	private MobileCore() {
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
		Log.i("MobileCore", "MobileCore.init");
	}

	public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, Object callback) {
		Log.i("MobileCore", "MobileCore.showInterstitial");
	}
}
