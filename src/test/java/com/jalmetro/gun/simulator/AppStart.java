/*
 * Walks the app from its manifest launcher activity, one screen at a time, against a ParseServer
 * loaded with Host.data(). Each intent a screen starts becomes the next activity built, until a
 * screen starts nothing or an intent names no class. For each screen it prints the class name,
 * whether it is finishing, and every visible non-empty text, so the output shows what a user would
 * see on the way in.
 */
package com.jalmetro.gun.simulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import parseserver.ParseServer;

/**
 * Starts the app in its host: the launcher activity of the manifest, then each activity that it
 * starts, printing every screen until one waits for a touch. Run by the README's start command;
 * the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// Robolectric's log lines go to standard output, interleaved with the printed screens.
		ShadowLog.stream = System.out;
		Host.install();
		ParseServer server = Host.serve(Host.data());
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (next != null) {
			// An implicit intent, such as opening a store or web page, names no class to build, so
			// the walk ends there.
			if (next.getComponent() == null) {
				System.out.println("-> leaves the app: " + next);
				break;
			}
			final Activity shown = Robolectric.buildActivity(
					(Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
			// Waits until the screen has started another one or no dialog is up; if neither
			// happens within 10 seconds, idleUntil gives up and the screen is printed as it
			// stands.
			Host.idleUntil(() -> shadowOf(shown).peekNextStartedActivity() != null || !dialogShowing());
			// Two more seconds of looper time let delayed posts run before the texts are read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			System.out.println("== " + shown.getClass().getSimpleName() + (shown.isFinishing() ? " (finished)" : ""));
			printTexts(shown.getWindow().getDecorView());
			// Null when the screen waits for a touch, which ends the loop.
			next = shadowOf(shown).getNextStartedActivity();
		}
		server.stop();
	}

	private static boolean dialogShowing() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with its whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
