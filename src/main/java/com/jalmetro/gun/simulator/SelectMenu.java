/*
 * Menu between the two modes: simulator opens LaserSelect, game opens LaserInfoGame, and back
 * returns to Principal. Each of the three paths starts its target and then finishes this activity,
 * so the menu does not stay beneath the screen it opened.
 */
package com.jalmetro.gun.simulator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Chooses between the simulator (LaserSelect) and the colour game (LaserInfoGame).
 */
public class SelectMenu extends Anuncios {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_menu);
	}

	public void simulator(View v) {
		Intent i = new Intent(this, LaserSelect.class);
		startActivity(i);
		finish();
	}

	public void game(View v) {
		Intent i = new Intent(this, LaserInfoGame.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(this, Principal.class);
		startActivity(i);
		finish();
	}
}
