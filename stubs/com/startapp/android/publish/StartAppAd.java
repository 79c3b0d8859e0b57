/*
 * Stand-in for the StartApp SDK's interstitial (not served by Maven Central). There is no ad
 * server here, so every load fails: later, on the main looper, the listener hears
 * onFailedToReceiveAd.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd implements Ad {

	public StartAppAd(Context context) {
	}

	public void loadAd(final AdEventListener listener) {
		Log.i("StartApp", "StartAppAd.loadAd");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFailedToReceiveAd(StartAppAd.this);
			}
		});
	}

	public void showAd() {
		Log.i("StartApp", "StartAppAd.showAd");
	}
}
