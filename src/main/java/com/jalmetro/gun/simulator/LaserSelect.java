/*
 * Shows five saber colors and, for the chosen one, starts Laser with three drawable ids in the
 * extras: the saber image, its flash image and its palette button. The very first tap on any
 * color, tracked by the primeraV preference, opens StarsDialogo instead and keeps this screen.
 * Later taps go to the simulator and finish this screen.
 */
package com.jalmetro.gun.simulator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

public class LaserSelect extends Anuncios {
	/**
	 * Extra keys read back by Laser.onCreate. KEY_SELECTED must carry a drawable from Laser's
	 * palette list so that its updateColor finds it.
	 */
	public static final String KEY_SABLE = "key.sable";
	public static final String KEY_DESTELLO = "key.destello";
	public static final String KEY_SELECTED = "key.selected";
	
	SharedPreferences prefe;
	
	LinearLayout banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laser_select);
		
		prefe = PreferenceManager.getDefaultSharedPreferences(this);
		
		banner = (LinearLayout)findViewById(R.id.banner);
		llamadaPubliBanner(banner);
	}

	/**
	 * Every case follows one pattern. primeraV defaults to true when unset, so the first tap
	 * writes false and opens the dialog, and the user must tap again to reach the simulator. View
	 * ids not in the switch do nothing.
	 */
	public void goSimulator(View v) {
		Intent i = new Intent(LaserSelect.this, Laser.class);
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.lrojo: {
			
			if(prefe.getBoolean("primeraV", true)){
				// commit() writes synchronously, so the flag is stored before the dialog opens.
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();
				
			} else {
				// Guardamos el sable
				b.putInt(KEY_SABLE, R.drawable.laserrojo_menulaser);
				// Guardamos el destello
				b.putInt(KEY_DESTELLO, R.drawable.destellorojo);
				// Guardamos el color del boton
				b.putInt(KEY_SELECTED, R.drawable.red_boton);
				
				// finish() removes this screen; Laser reopens it through its own onBackPressed.
				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		}
		case R.id.lmorado: {

			
			if(prefe.getBoolean("primeraV", true)){
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();
				
			}else{
				// Guardamos el sable
				b.putInt(KEY_SABLE, R.drawable.lasermorado_menulaser);

				// Guardamos el destello
				b.putInt(KEY_DESTELLO, R.drawable.destellomorado);
				// Guardamos el color del boton
				b.putInt(KEY_SELECTED, R.drawable.morado_color);

				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		}
		case R.id.lazul: {

			
			if(prefe.getBoolean("primeraV", true)){
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();

			}else{
				// Guardamos el sable
				b.putInt(KEY_SABLE, R.drawable.laserazul_menulaser);

				// Guardamos el destello
				b.putInt(KEY_DESTELLO, R.drawable.destelloazul);
				// Guardamos el color del boton
				b.putInt(KEY_SELECTED, R.drawable.azul_color);

				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		}
		case R.id.lverde: {

			
			if(prefe.getBoolean("primeraV", true)){
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();

			}else{
				// Guardamos el sable
				b.putInt(KEY_SABLE, R.drawable.laserverde_menulaser);

				// Guardamos el destello
				b.putInt(KEY_DESTELLO, R.drawable.destelloverde);
				// Guardamos el color del boton
				b.putInt(KEY_SELECTED, R.drawable.verde_color);

				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		}
		case R.id.lamarillo: {

			
			if(prefe.getBoolean("primeraV", true)){
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();

			}else{
				// Guardamos el sable
				b.putInt(KEY_SABLE, R.drawable.laseramarillo_menulaser);

				// Guardamos el destello
				b.putInt(KEY_DESTELLO, R.drawable.destelloamarillo);
				// Guardamos el color del boton
				b.putInt(KEY_SELECTED, R.drawable.amarillo_color);

				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		}

		}
	}
	
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(LaserSelect.this, SelectMenu.class);
		startActivity(i);
		finish();
	}
	
	/**
	 * Opens StarsDialogo over this screen without finishing it.
	 */
	public void lanza_dialogo_per() {
		Intent i = new Intent(this, StarsDialogo.class);
		startActivity(i);
	}

	@Override
	protected void onStart()
	{
	   super.onStart();
	   EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop()
	{
	   super.onStop();
	   EasyTracker.getInstance(this).activityStop(this); 
	}
}
