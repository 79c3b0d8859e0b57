/*
 * Stand-in for AdMob's banner size (Google Mobile Ads SDK, not served by Maven Central).
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
