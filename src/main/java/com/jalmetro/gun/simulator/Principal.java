package com.jalmetro.gun.simulator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Main screen, opened by Aviso and GameOver; it leads on to SelectMenu.
 */
public class Principal extends Anuncios {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.principal);
	}

	/**
	 * Finishes Principal, so SelectMenu's back button has to start it again.
	 */
	public void start(View v) {
		Intent i = new Intent(this, SelectMenu.class);
		startActivity(i);
		finish();
	}
}
