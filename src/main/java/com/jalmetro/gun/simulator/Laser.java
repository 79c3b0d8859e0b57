/*
 * Lets the user hold a colored saber image to blink the camera torch, with optional sound and
 * vibration, and swap the saber color from a sliding palette. The saber, flash and color drawables
 * arrive in the starting extras from LaserSelect. The camera and MediaPlayer are opened in
 * onResume and released in onPause. A touch down starts a FlashCamera task that blinks until touch
 * up clears isFlashing. isRunning keeps a second task from starting while one runs, and isAnimPlay
 * blocks palette taps while an animation plays.
 */
package com.jalmetro.gun.simulator;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;

public class Laser extends Anuncios {
	private ImageView img_sable, img_destello,img_color,muteVibracion,muteAudio;
	private LinearLayout ly_paleta;
	private Bundle datos;
	/**
	 * Color button drawables in a fixed order. The index of each is the tag that updateColor puts
	 * on views and that switchPaleta reads back.
	 */
	private int[] paletaColores;
	/**
	 * Four slots, one fewer than paletaColores, because the current color sits on img_color and is
	 * left out.
	 */
	private ImageView[] paletaNum;
	private Animation animHide,animShow;
	private FlashCamera fc;
	private boolean isFlashing = false,isAudio,isVibrate;
	private Vibrator vibrator;
	private Camera cam = null;
	private MediaPlayer mp;
	private boolean isAnimPlay = false;
	private boolean isRunning = false;
	LinearLayout banner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laser);
		img_sable = (ImageView) findViewById(R.id.sable);
		img_destello = (ImageView) findViewById(R.id.destello);
		img_color=(ImageView) findViewById(R.id.laserColor);
		muteVibracion=(ImageView) findViewById(R.id.muteVibracion);
		muteAudio=(ImageView) findViewById(R.id.muteAudio);
		ly_paleta = (LinearLayout) findViewById(R.id.paleta);
		animShow = AnimationUtils.loadAnimation(Laser.this, R.anim.paleta);
		banner=(LinearLayout) findViewById(R.id.banner);
		llamadaPubliBanner(banner);
		llamadaPubliIntest();
		
		// Both listeners keep isAnimPlay true for the whole animation. The palette becomes visible
		// when showing starts, and invisible only after hiding ends.
		animShow.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				ly_paleta.setVisibility(View.VISIBLE);
				isAnimPlay = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimPlay = false;
			}
		});
		animHide = AnimationUtils.loadAnimation(Laser.this, R.anim.paleta_hide);
		animHide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isAnimPlay = true;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				ly_paleta.setVisibility(View.INVISIBLE);
				isAnimPlay = false;
			}
		});
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		paletaColores = new int[] { 
				R.drawable.red_boton,
				R.drawable.amarillo_color, R.drawable.verde_color,
				R.drawable.azul_color, R.drawable.morado_color };

		paletaNum = new ImageView[] { 
				(ImageView) findViewById(R.id.paleta1),
				(ImageView) findViewById(R.id.paleta2),
				(ImageView) findViewById(R.id.paleta3),
				(ImageView) findViewById(R.id.paleta4) };
		// Starts hidden, so the first palette tap plays the show animation.
		ly_paleta.setVisibility(View.INVISIBLE);
		datos = getIntent().getExtras();
		img_sable.setImageResource(datos.getInt(LaserSelect.KEY_SABLE));
		img_destello.setImageResource(datos.getInt(LaserSelect.KEY_DESTELLO));
		img_color.setImageResource(datos.getInt(LaserSelect.KEY_SELECTED));
		img_destello.setVisibility(View.INVISIBLE);
		// The flags are cached from preferences here, while the toggles below read the stored
		// value before flipping it.
		isAudio=PreferenciasCompartidas.leerBoolean(Laser.this, "isAudio");
		isVibrate=PreferenciasCompartidas.leerBoolean(Laser.this, "isVibrate");
		// Fills the palette with the colors other than the one chosen in LaserSelect.
		updateColor(datos.getInt(LaserSelect.KEY_SELECTED));
		funciones();
	}
	
	/**
	 * Flips the stored isAudio preference and the cached flag together and swaps the icon to
	 * match. The next FlashCamera start sees the change.
	 */
	public void muteAudio(View v){
		if(PreferenciasCompartidas.leerBoolean(Laser.this, "isAudio")){
			PreferenciasCompartidas.guardarBoolean(Laser.this, "isAudio", false);
			isAudio=false;
			muteAudio.setImageResource(R.drawable.sonido_icon_off);
		}else{
			PreferenciasCompartidas.guardarBoolean(Laser.this, "isAudio", true);
			isAudio=true;
			muteAudio.setImageResource(R.drawable.sonido_icon);
		}
	}
	
	/**
	 * Same toggle for vibration, which onProgressUpdate checks on each on phase.
	 */
	public void muteVibrate(View v){
		if(PreferenciasCompartidas.leerBoolean(Laser.this, "isVibrate")){
			PreferenciasCompartidas.guardarBoolean(Laser.this, "isVibrate", false);
			isVibrate=false;
			muteVibracion.setImageResource(R.drawable.vibrate_icon_off);
			
		}else{
			PreferenciasCompartidas.guardarBoolean(Laser.this, "isVibrate", true);
			isVibrate=true;
			muteVibracion.setImageResource(R.drawable.vibrate_icon);
		}
	}

	/**
	 * With the palette hidden, any tap slides it in. With it visible, the tapped view's tag (an
	 * index into paletaColores) picks the new color: the palette slides out and the saber and
	 * flash images switch to the matching drawables. After that the slots are refilled. Taps
	 * during an animation are ignored.
	 */
	public void switchPaleta(View v) {
		if (!isAnimPlay) {
			if(ly_paleta.getVisibility()==View.VISIBLE){
				ly_paleta.startAnimation(animHide);
				img_color.setImageResource(paletaColores[(Integer)v.getTag()]);
			switch(paletaColores[(Integer)v.getTag()]){
			case R.drawable.amarillo_color:{
				img_sable.setImageResource(R.drawable.laseramarillo_menulaser);
				img_destello.setImageResource(R.drawable.destelloamarillo);
				break;
			}
			case R.drawable.azul_color:{
				img_sable.setImageResource(R.drawable.laserazul_menulaser);
				img_destello.setImageResource(R.drawable.destelloazul);
				break;
			}
			case R.drawable.morado_color:{
				img_sable.setImageResource(R.drawable.lasermorado_menulaser);
				img_destello.setImageResource(R.drawable.destellomorado);
				break;
			}
			case R.drawable.red_boton:{
				img_sable.setImageResource(R.drawable.laserrojo_menulaser);
				img_destello.setImageResource(R.drawable.destellorojo);
				break;
			}
			case R.drawable.verde_color:{
				img_sable.setImageResource(R.drawable.laserverde_menulaser);
				img_destello.setImageResource(R.drawable.destelloverde);
				break;
			}
			}
			updateColor(paletaColores[(Integer)v.getTag()]);
			}else{
			ly_paleta.startAnimation(animShow);
			}
		}
	}

	/**
	 * Walks paletaColores in order, writing each color other than actual into the next slot and
	 * tagging it with its index; the index of actual goes on img_color. Example: actual =
	 * azul_color (index 3) gives slots red, yellow, green, purple with tags 0, 1, 2, 4, and
	 * img_color gets tag 3. actual is expected to be one of the five colors.
	 */
	private void updateColor(int actual) {
		int num = 0;
		for (int i = 0; i < paletaColores.length; i++) {
			if (paletaColores[i] != actual) {
				paletaNum[num].setImageResource(paletaColores[i]);
				paletaNum[num].setTag(i);
				num++;
			}else{
				img_color.setTag(i);
			}
			
		}
	}

	private void funciones() {
		// Returning true keeps the gesture on this view, so the up or cancel event also arrives
		// here and can stop the torch loop.
		img_sable.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					processOnClick();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					processOffClick();
					break;
				}
				return true;
			}
		});
	}

	private void processOnClick() {
		// No task starts without an open camera. A press made while the previous task is still
		// ending is ignored.
		if (cam != null && !isRunning) {
			fc = new FlashCamera();
			fc.execute();
		}
	}
	private void processOffClick() {
		isFlashing = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opening can throw when the camera is busy or absent; cam then stays null and presses do
		// nothing.
		try {
			cam = Camera.open();
		} catch (Exception e) {
		}
		// A new player on each resume, since onPause releases it.
		mp = MediaPlayer.create(Laser.this, R.raw.laser_sound);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Frees the camera while paused. The null also makes onPostExecute skip its torch-off.
		if(cam!=null){
			cam.release();
			cam=null;
		}
		if(mp.isPlaying()){
			mp.stop();
		}
			mp.release();
			mp = null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(Laser.this, LaserSelect.class);
		startActivity(i);
		finish();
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



	/**
	 * Blinks the torch every 50 ms (on, wait, off, wait: 100 ms per cycle) while isFlashing stays
	 * true, which is cleared when the touch ends or is cancelled.
	 */
	private class FlashCamera extends AsyncTask<Void, Boolean, Void> {
		private Camera.Parameters p;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the UI thread before the background loop begins, so the loop sees isFlashing
			// true and processOnClick sees isRunning.
			isRunning=true;
			isFlashing = true;
			img_destello.setVisibility(View.VISIBLE);

			try {
				mp.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Sound plays once per press, not per blink.
			if(isAudio){
				mp.start();
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// processOffClick writes isFlashing on the UI thread. The loop checks it only between
			// full on/off cycles, so a release ends the task within about 100 ms.
			while (isFlashing) {
				publishProgress(true);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				publishProgress(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Boolean... prende) {
			super.onProgressUpdate(prende);
			if (prende[0]) {
				if(isVibrate){
				vibrator.vibrate(40);
				}
				try {
					// Parameters are read fresh on each on phase and kept in p, which the off
					// phase and onPostExecute reuse. Exceptions are swallowed, so a device without
					// a torch only shows the flash image.
					p = cam.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					cam.setParameters(p);
					cam.startPreview();
				} catch (Exception e) {

				}
			} else {
				try {
					// If no on phase has set p yet, this throws and is swallowed as well.
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					cam.setParameters(p);
				} catch (Exception e) {

				}
			}
			
			
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Leaves the torch off after the last blink, even when the loop ended right after an
			// on phase.
			// The camera is null when the screen paused during the flash, and p too when it paused
			// before the first on phase.
			if (cam != null && p != null) {
				p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				cam.setParameters(p);
			}
			img_destello.setVisibility(View.INVISIBLE);
			isRunning=false;
		}
	}
}
