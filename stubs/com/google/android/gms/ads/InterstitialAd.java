/*
 * Stand-in for AdMob's interstitial (Google Mobile Ads SDK, not served by Maven Central). There is
 * no ad server here, so every load fails the way the SDK reports it: later, on the main looper,
 * the listener set by then hears onAdFailedToLoad, and no ad is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

	private static final int ERROR_CODE_NETWORK_ERROR = 2;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/**
	 * There is no unit-id check here, unlike AdMob, which throws when it is unset.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdMob", "InterstitialAd.loadAd");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
		Log.i("AdMob", "InterstitialAd.show");
	}
}
