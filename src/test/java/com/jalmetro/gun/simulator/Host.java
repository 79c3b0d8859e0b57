package com.jalmetro.gun.simulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.parse.LocalParse;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import parseserver.ParseServer;

/**
 * What the device does for the app under Robolectric: the install grants the manifest's
 * permissions, the media player knows the app's sounds, and Parse's requests reach the local
 * server stand-in.
 */
final class Host {

	private Host() {
	}

	/** Installs the app: grants the manifest's permissions and lets the media player know its sounds. */
	static void install() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Grants every permission that the manifest requests, as an install would.
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		addSound(app, R.raw.laser_sound, "laser_sound.wav");
		addSound(app, R.raw.clock, "clock.wav");
	}

	/** Starts a Parse server stand-in holding the given classes and routes the SDK to it. */
	static ParseServer serve(JSONObject classes) throws Exception {
		ParseServer server = new ParseServer(classes);
		LocalParse.routeTo(server.url());
		return server;
	}

	private static void addSound(Application app, int id, String file) throws Exception {
		// The path is relative to the working directory, so the tests must run from the module
		// folder.
		AudioFileFormat format = AudioSystem.getAudioFileFormat(new File("src/main/res/raw", file));
		// Length in ms from frames over rate, e.g. 22050 frames at 44100 Hz gives 500. Multiplying
		// in long first keeps the fraction until the division.
		int millis = (int) (1000L * format.getFrameLength() / (long) format.getFormat().getFrameRate());
		// The key is the android.resource URI of the raw id.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
				new ShadowMediaPlayer.MediaInfo(millis, 0));
	}

	/** The data file that the start loads into the Parse server stand-in. */
	static JSONObject data() throws Exception {
		// Read relative to the working directory, like the sounds.
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/parse-data.json")), "UTF-8"));
	}

	/** Taps the shown view that carries the given text, as a user would. */
	static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		// This search matches substrings regardless of case, so the loop keeps only exact texts.
		// Every exact match is clicked, and no match does nothing.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (text.equals(((TextView) view).getText().toString())) {
				view.performClick();
			}
		}
	}

	/** The class name of the activity that the given one started last, or null. */
	static String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// An intent without a component, e.g. ACTION_VIEW, reads as null like none. Reading
		// consumes the intent.
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}

	/** Runs the main looper until the condition holds, waiting for background threads; false after 10 s. */
	static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Wall-clock time, polled every 20 ms; the sleep gives background threads time, because
		// idle only runs main-looper tasks.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}
}
