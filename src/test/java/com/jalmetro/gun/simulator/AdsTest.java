/*
 * Checks that ad placement follows the static codes in Aviso: TIPOBANNER picks which banner view
 * LaserSelect puts into its banner layout, and TIPOANUNCIO picks which interstitial network
 * GameOver calls as it opens. Each network is recognised by the message it writes to the
 * Robolectric log under its own tag. ShadowLog is cleared before each checked opening, so lines
 * from an earlier opening cannot match.
 */
package com.jalmetro.gun.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Ads: the banner and interstitial networks chosen by Aviso's codes. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/** A screen that shows an interstitial as it opens. */
	private static void gameOver() {
		// GameOver is given an int score extra; 0 is enough, since only the ad call made while it
		// is set up is checked.
		Robolectric.buildActivity(GameOver.class, new Intent(RuntimeEnvironment.getApplication(), GameOver.class)
				.putExtra("score", 0)).setup();
	}

	private static boolean logged(String tag, String call) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(call));
	}

	@Test
	public void bannerFollowsTipoBanner() {
		Aviso.TIPOBANNER = "a";
		LinearLayout banner = Robolectric.setupActivity(LaserSelect.class).findViewById(R.id.banner);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		Aviso.TIPOBANNER = "s";
		banner = Robolectric.setupActivity(LaserSelect.class).findViewById(R.id.banner);
		assertTrue(banner.getChildAt(0) instanceof Banner);
		// An unknown code adds no banner view at all, leaving the layout empty.
		Aviso.TIPOBANNER = "x";
		banner = Robolectric.setupActivity(LaserSelect.class).findViewById(R.id.banner);
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void interstitialFollowsTipoAnuncio() {
		// Each row holds the code, the log tag its network writes under, and the message expected
		// when it shows an interstitial.
		String[][] networks = { { "m", "MobileCore", "MobileCore.showInterstitial" },
				{ "s", "StartApp", "StartAppAd.loadAd" }, { "t", "Tappx", "TAPPXAdInterstitial.ConfigureAndShow" } };
		for (String[] network : networks) {
			Aviso.TIPOANUNCIO = network[0];
			ShadowLog.clear();
			gameOver();
			assertTrue(network[0], logged(network[1], network[2]));
			// None of these codes may also reach AdMob.
			assertTrue(ShadowLog.getLogsForTag("AdMob").isEmpty());
		}
	}

	@Test
	public void admobFallsBackToTipoAnuncioSecAfterAFailedLoad() {
		Aviso.TIPOANUNCIO = "a";
		Aviso.TIPOANUNCIOSEC = "t";
		gameOver();
		// Running the main looper delivers the outcome of the first AdMob load, which the test
		// expects to fail, so the second GameOver should use TIPOANUNCIOSEC, code t, instead of
		// AdMob.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowLog.clear();
		gameOver();
		assertTrue(logged("Tappx", "TAPPXAdInterstitial.ConfigureAndShow"));
		assertTrue(ShadowLog.getLogsForTag("AdMob").isEmpty());
	}
}
