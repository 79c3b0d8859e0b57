/*
 * Explains the colour game before it starts: the play handler opens LaserGame and back opens
 * SelectMenu, and both then finish this screen, so coming back from the next screen does not land
 * here.
 */
package com.jalmetro.gun.simulator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Says how the colour game is played and starts LaserGame.
 */
public class LaserInfoGame extends Anuncios {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laser_info_game);
	}

	public void play(View v) {
		Intent i = new Intent(this, LaserGame.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(this, SelectMenu.class);
		startActivity(i);
		finish();
	}
}
