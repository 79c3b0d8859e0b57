/*
 * Tests the menu screens by tapping buttons by their label with Host.click and checking which
 * activity each one starts. assertLeadsTo checks both the target and that the screen left behind
 * is finishing. LaserSelect's first colour tap opens the rating prompt instead of the laser and
 * keeps LaserSelect open; later taps pass the colour's sable, glow and button drawables to Laser.
 * The last test reads analytics calls from the EasyTracker log tag.
 */
package com.jalmetro.gun.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The menus between the start, the simulator and the game: Principal, SelectMenu, LaserInfoGame, LaserSelect, StarsDialogo. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Checks the target by class name and that the screen left is finishing.
	 */
	private static void assertLeadsTo(Class<?> next, Activity activity) {
		assertEquals(next.getName(), Host.started(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menusLeadOnAndBack() {
		Activity principal = Robolectric.setupActivity(Principal.class);
		Host.click(principal, "Start");
		assertLeadsTo(SelectMenu.class, principal);

		Activity menu = Robolectric.setupActivity(SelectMenu.class);
		Host.click(menu, "Laser simulator");
		assertLeadsTo(LaserSelect.class, menu);
		menu = Robolectric.setupActivity(SelectMenu.class);
		Host.click(menu, "Colour game");
		assertLeadsTo(LaserInfoGame.class, menu);
		menu = Robolectric.setupActivity(SelectMenu.class);
		menu.onBackPressed();
		assertLeadsTo(Principal.class, menu);

		Activity info = Robolectric.setupActivity(LaserInfoGame.class);
		Host.click(info, "Play");
		assertLeadsTo(LaserGame.class, info);
		info = Robolectric.setupActivity(LaserInfoGame.class);
		info.onBackPressed();
		assertLeadsTo(SelectMenu.class, info);
	}

	@Test
	public void laserSelectAsksForARatingOnceThenOpensTheColoursLaser() {
		Activity select = Robolectric.setupActivity(LaserSelect.class);
		select.findViewById(R.id.lverde).performClick();
		// The first colour tap after install opens the rating prompt rather than Laser.
		assertEquals(StarsDialogo.class.getName(), Host.started(select));
		// LaserSelect stays open, so closing the prompt returns to it.
		assertFalse(select.isFinishing());

		// Rows: the colour's button id, then the sable, glow and selected-button drawables that
		// Laser should receive.
		int[][] colours = {
				{ R.id.lrojo, R.drawable.laserrojo_menulaser, R.drawable.destellorojo, R.drawable.red_boton },
				{ R.id.lmorado, R.drawable.lasermorado_menulaser, R.drawable.destellomorado, R.drawable.morado_color },
				{ R.id.lazul, R.drawable.laserazul_menulaser, R.drawable.destelloazul, R.drawable.azul_color },
				{ R.id.lverde, R.drawable.laserverde_menulaser, R.drawable.destelloverde, R.drawable.verde_color },
				{ R.id.lamarillo, R.drawable.laseramarillo_menulaser, R.drawable.destelloamarillo, R.drawable.amarillo_color } };
		for (int[] colour : colours) {
			select = Robolectric.setupActivity(LaserSelect.class);
			select.findViewById(colour[0]).performClick();
			Intent laser = shadowOf(select).getNextStartedActivity();
			assertEquals(Laser.class.getName(), laser.getComponent().getClassName());
			Bundle extras = laser.getExtras();
			assertEquals(colour[1], extras.getInt(LaserSelect.KEY_SABLE));
			assertEquals(colour[2], extras.getInt(LaserSelect.KEY_DESTELLO));
			assertEquals(colour[3], extras.getInt(LaserSelect.KEY_SELECTED));
			// Unlike the prompt, opening Laser finishes LaserSelect.
			assertTrue(select.isFinishing());
		}
		select = Robolectric.setupActivity(LaserSelect.class);
		select.onBackPressed();
		assertLeadsTo(SelectMenu.class, select);
	}

	@Test
	public void starsDialogoRatesOrCloses() {
		Activity stars = Robolectric.setupActivity(StarsDialogo.class);
		Host.click(stars, "Rate");
		Intent store = shadowOf(stars).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link is the market scheme followed by this app's package name.
		assertEquals("market://details?id=com.jalmetro.gun.simulator", store.getDataString());
		assertTrue(stars.isFinishing());

		stars = Robolectric.setupActivity(StarsDialogo.class);
		Host.click(stars, "Later");
		// Later only closes the prompt and starts nothing.
		assertEquals(null, shadowOf(stars).getNextStartedActivity());
		assertTrue(stars.isFinishing());
	}

	@Test
	public void screensReportStartAndStopToAnalytics() {
		ActivityController<LaserSelect> select = Robolectric.buildActivity(LaserSelect.class).setup();
		select.stop();
		// setup reports the start and stop reports the stop, each naming the screen by its simple
		// class name.
		assertEquals("activityStart LaserSelect", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
		assertEquals("activityStop LaserSelect", ShadowLog.getLogsForTag("EasyTracker").get(1).msg);
	}
}
