/*
 * Stand-in for AdMob's banner view (Google Mobile Ads SDK, not served by Maven Central). There is
 * no ad server here: it is a plain empty View that logs the load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/** No ad is ever loaded here, so the banner takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * There is no size or unit-id check here, unlike AdMob, which throws when either is unset.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdMob", "AdView.loadAd");
	}
}
