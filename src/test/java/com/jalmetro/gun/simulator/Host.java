package com.jalmetro.gun.simulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.parse.LocalParse;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Paths;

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

	/** Starts a Parse server stand-in holding the given classes and installs the app beside it. */
	static ParseServer install(JSONObject classes) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		addSound(app, R.raw.laser_sound, "laser_sound.wav");
		addSound(app, R.raw.clock, "clock.wav");
		ParseServer server = new ParseServer(classes);
		LocalParse.routeTo(server.url());
		return server;
	}

	private static void addSound(Application app, int id, String file) throws Exception {
		AudioFileFormat format = AudioSystem.getAudioFileFormat(new File("src/main/res/raw", file));
		int millis = (int) (1000L * format.getFrameLength() / (long) format.getFormat().getFrameRate());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
				new ShadowMediaPlayer.MediaInfo(millis, 0));
	}

	static JSONObject data() throws Exception {
		return new JSONObject(new String(java.nio.file.Files.readAllBytes(Paths.get("stubs/parse-data.json")), "UTF-8"));
	}

	/** Runs the main looper until the condition holds, waiting for background threads; false after 10 s. */
	static boolean idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}
}
