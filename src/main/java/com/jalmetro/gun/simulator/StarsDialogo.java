package com.jalmetro.gun.simulator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Rating prompt that LaserSelect opens once. Either button closes it, so the user is back on
 * LaserSelect.
 */
public class StarsDialogo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stars_dialogo);
	}

	public void rate(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
		startActivity(i);
		finish();
	}

	/**
	 * Starts nothing, so LaserSelect shows again; it stayed open when it opened this prompt.
	 */
	public void later(View v) {
		finish();
	}
}
