/*
 * Tests Aviso, the start screen, against a ParseServer whose Aviso class holds at most one notice
 * object. launch replaces the server, builds Aviso and waits for its latest dialog to close, after
 * which Aviso has either shown the notice layout or started Principal. The cases cover which
 * fields make a notice due, its text by type and locale, the ad codes copied into Aviso's static
 * fields, the single broadcast to ReceiverBootCompleted, and the ways out: OK, the delayed close
 * button and back. Shared preferences are cleared between launches wherever the notice has to show
 * a second time.
 */
package com.jalmetro.gun.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import parseserver.ParseServer;

/** The start (Aviso) against the Parse server stand-in, and the notice it may show. */
@RunWith(RobolectricTestRunner.class)
public class AvisoTest {

	/**
	 * The server of the latest launch; stopServer stops it after each test, so every test has to
	 * call launch at least once.
	 */
	private ParseServer server;

	@Before
	public void install() throws Exception {
		Host.install();
		// The ad codes are static and outlive a test, so each test starts from the same values a,
		// a and t.
		Aviso.TIPOANUNCIO = "a";
		Aviso.TIPOBANNER = "a";
		Aviso.TIPOANUNCIOSEC = "t";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The shipped notice object, to change per case. */
	private static JSONObject notice() throws Exception {
		// Host.data() reads the file again on each call, so the returned object can be changed
		// without affecting later calls.
		return Host.data().getJSONArray("Aviso").getJSONObject(0);
	}

	/** Launches Aviso with the server holding the given notice object (none when null). */
	private Aviso launch(JSONObject aviso) throws Exception {
		// Only one server runs at a time; a second launch in the same test stops the previous one
		// first.
		if (server != null) {
			server.stop();
		}
		// A null notice gives an empty Aviso array, the case with no notice object at all.
		server = Host.serve(new JSONObject().put("Aviso", aviso == null ? new JSONArray() : new JSONArray().put(aviso)));
		Aviso activity = Robolectric.setupActivity(Aviso.class);
		// The condition dereferences the latest dialog, so Aviso has to have shown one by the
		// first check.
		assertTrue(Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void firstLaunchShowsTheNoticeOnceTakesTheAdCodesAndWakesTheReceiver() throws Exception {
		// The codes m, s and s differ from the defaults set in install, so the asserts below show
		// they were copied from the notice.
		Aviso aviso = launch(notice().put("Interstitial", "m").put("Banner", "s").put("Interstitialsec", "s"));
		assertEquals("Oops", text(aviso, R.id.titulo));
		assertTrue(text(aviso, R.id.contenido).startsWith("There is a new version"));
		assertEquals("OK", text(aviso, R.id.ok));
		// While the notice is up, no other activity has been started.
		assertNull(Host.started(aviso));
		assertEquals("m", Aviso.TIPOANUNCIO);
		assertEquals("s", Aviso.TIPOBANNER);
		assertEquals("s", Aviso.TIPOANUNCIOSEC);

		Application app = RuntimeEnvironment.getApplication();
		// Exactly one broadcast, addressed to ReceiverBootCompleted, which is also the receiver
		// registered for BOOT_COMPLETED.
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
		assertEquals(ReceiverBootCompleted.class.getName(),
				shadowOf(app).getBroadcastIntents().get(0).getComponent().getClassName());
		assertEquals(ReceiverBootCompleted.class.getName(), app.getPackageManager()
				.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0).get(0).activityInfo.name);

		// A second launch with the same preferences skips the notice, opens Principal, and sends
		// no second broadcast.
		Aviso again = launch(notice());
		assertEquals(Principal.class.getName(), Host.started(again));
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void opensPrincipalWhenNoNoticeIsDue() throws Exception {
		// Each case leaves no notice due: a Pais list naming only other countries, an empty list,
		// an inactive notice, a missing Activo or Pais field, and no notice object.
		JSONObject[] cases = { notice().put("Pais", "xx,yy"), notice().put("Pais", ""), notice().put("Activo", false),
				removed("Activo"), removed("Pais"), null };
		for (JSONObject aviso : cases) {
			Aviso activity = launch(aviso);
			// The case's JSON is the assert message, so a failure shows which case broke.
			assertEquals(String.valueOf(aviso), Principal.class.getName(), Host.started(activity));
			assertNull(activity.findViewById(R.id.titulo));
		}
		// With no active network, Aviso goes straight to Principal even though the notice would be
		// due.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(Principal.class.getName(), Host.started(launch(notice())));
	}

	private static JSONObject removed(String field) throws Exception {
		JSONObject aviso = notice();
		aviso.remove(field);
		return aviso;
	}

	@Test
	@Config(qualifiers = "es-rES")
	public void noticeTextFollowsItsTypeAndTheLocale() throws Exception {
		// Pais lists ES among others, matching the es-rES qualifier, and type 2 selects the other
		// title and message, here in Spanish.
		Aviso aviso = launch(notice().put("Tipoaviso", "2").put("Pais", "xx,ES"));
		assertEquals("Stop", text(aviso, R.id.titulo));
		assertTrue(text(aviso, R.id.contenido).startsWith("Tú necesitas descargar"));
	}

	@Test
	public void okOpensTheUrlAndTheReturnOpensPrincipal() throws Exception {
		Aviso aviso = launch(notice());
		aviso.findViewById(R.id.ok).performClick();
		Intent view = shadowOf(aviso).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(notice().getString("Url"), view.getDataString());
		// Coming back from the URL's activity leads on to Principal.
		shadowOf(aviso).receiveResult(view, Activity.RESULT_OK, null);
		assertEquals(Principal.class.getName(), Host.started(aviso));

		// Clearing preferences lets the notice show again; without it the next launch would go
		// straight to Principal.
		PreferenceManager.getDefaultSharedPreferences(aviso).edit().clear().commit();
		Aviso withoutUrl = launch(removed("Url"));
		withoutUrl.findViewById(R.id.ok).performClick();
		view = shadowOf(withoutUrl).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Without a Url field the view intent is still sent, carrying no data.
		assertNull(view.getData());

		PreferenceManager.getDefaultSharedPreferences(aviso).edit().clear().commit();
		// From here on, starting an activity that nothing handles throws, as on a device; the test
		// expects Aviso to open Principal instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Aviso noHandler = launch(notice().put("Url", "not a url"));
		noHandler.findViewById(R.id.ok).performClick();
		assertEquals(Principal.class.getName(), Host.started(noHandler));
	}

	@Test
	public void closeButtonShowsAfterTwoSecondsAndLeadsOnLikeBack() throws Exception {
		Aviso aviso = launch(notice());
		View close = aviso.findViewById(R.id.button_close);
		// At 1.9 s the button is still gone; 0.1 s later, at 2 s, it is visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(View.GONE, close.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertEquals(Principal.class.getName(), Host.started(aviso));

		// Preferences are cleared so the next launch shows the notice again and back can be tried
		// on it.
		PreferenceManager.getDefaultSharedPreferences(aviso).edit().clear().commit();
		Aviso back = launch(notice());
		back.onBackPressed();
		assertEquals(Principal.class.getName(), Host.started(back));
	}
}
