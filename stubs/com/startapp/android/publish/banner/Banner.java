/*
 * Stand-in for the StartApp SDK's banner (not served by Maven Central): a plain empty View.
 */
package com.startapp.android.publish.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class Banner extends View {

	public Banner(Context context) {
		super(context);
		Log.i("StartApp", "Banner");
	}

	/** No ad is ever loaded here, so the banner takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
