/*
 * Runs a timed color-word round. Three different sabers are shown, and a word names one saber's
 * color while being printed in another shown saber's color; the player must tap the saber the word
 * names. A correct tap adds 2 points and redraws the sabers. A wrong tap, or the clock sound
 * finishing, opens GameOver with the score and the three current drawable ids. Tiempo only counts
 * seconds on screen and is stopped by isGameOver.
 */
package com.jalmetro.gun.simulator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.util.Random;

public class LaserGame extends Anuncios {
	private TextView tv_tiempo, key,marcador;
	private MediaPlayer mp;
	private ImageView[] sablesJuego;
	/**
	 * Both arrays share one order (red, blue, green, yellow, purple), so codigosColor[i] is the
	 * text color of the saber sables[i]. contiene and cambiarSables rely on this.
	 */
	private int[] codigosColor, sables;
	private Tiempo tiempo;
	private int score = 0;
	
	/**
	 * Drawable ids of the three sabers on screen, kept for the GameOver extras.
	 */
	int r0, r1, r2;
	LinearLayout banner;
	
	private boolean isGameOver=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laser_game);

		banner = (LinearLayout)findViewById(R.id.banner);
		llamadaPubliBanner(banner);

		codigosColor = new int[] { 
				Color.rgb(125, 26, 29), 
				Color.rgb(0, 155, 219),
				Color.rgb(112, 168, 59), 
				Color.rgb(244, 218, 01), 
				Color.rgb(89, 22, 127) };


		sables = new int[] { 
				R.drawable.laserrojo_game,
				R.drawable.laserazul_game, 
				R.drawable.laserverde_game,
				R.drawable.laseramarillo_game, 
				R.drawable.lasermorado_game };

		sablesJuego = new ImageView[] { 
				(ImageView) findViewById(R.id.sable1),
				(ImageView) findViewById(R.id.sable2), 
				(ImageView) findViewById(R.id.sable3) };

		key = (TextView) findViewById(R.id.tv_key);
		
		marcador=(TextView) findViewById(R.id.tv_score);
		tv_tiempo = (TextView) findViewById(R.id.tv_tiempo);

		escuchador = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				comprobar((ImageView) v);
			}
		};
		Typeface type = Typeface.createFromAsset(getAssets(), "fonts/key.otf");
		key.setTypeface(type);

		for (ImageView imv : sablesJuego) {
			imv.setOnClickListener(escuchador);
		}
		
		cambiarSables();
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		mp = MediaPlayer.create(this, R.raw.clock);
		try {
			mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The round length is the clock sound's length: its completion ends the round.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				isGameOver=true;
				Intent i=new Intent(LaserGame.this,GameOver.class);
				i.putExtra("score",score);
				i.putExtra("sable1", r0);
				i.putExtra("sable2", r1);
				i.putExtra("sable3", r2);
				startActivity(i);
				finish();
			}
		});
		// Reset before starting the timer, since onPause sets it true.
		isGameOver=false;
		tiempo = new Tiempo();
		tiempo.execute();
		mp.start();
		
		// Every resume starts a new round from zero.
		score=0;
		marcador.setText(""+score);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Also ends the Tiempo loop at its next check.
		isGameOver=true;
		
		//Para que se destruya el asynctask del tiempo
		tiempo.cancel(true);
		mp.release();
		mp = null;
	}

	/**
	 * Redraws the round. It picks three distinct sabers, retrying on repeats, and tags each image
	 * with its drawable id. It then picks one image as the key and chooses a text color that is
	 * not the key's own but belongs to a shown saber. Example: with red, blue and green shown and
	 * key BLUE, the color loop accepts only red or green. Blue fails the first test, and yellow
	 * and purple fail contiene.
	 */
	private void cambiarSables() {


	Random r = new Random();
	// Primer sable del juego
	r0 = sables[r.nextInt(sables.length)];
	sablesJuego[0].setImageResource(r0);
	sablesJuego[0].setTag(r0);

	/* Segundo sable, debe comprobar si es igual o no al primero, si es igual vuelve a
	 * generar otro sable para que no se repita
	 */
	r1 = sables[r.nextInt(sables.length)];

	while (r1 == r0) {
		r1 = sables[r.nextInt(sables.length)];
	}

	sablesJuego[1].setImageResource(r1);
	sablesJuego[1].setTag(r1);

	// Tercer sable, debe comprobar si es igual al primero y al segundo
	r2 = sables[r.nextInt(sables.length)];

	while (r2 == r0 || r2 == r1) {
		r2 = sables[r.nextInt(sables.length)];
	}

	sablesJuego[2].setImageResource(r2);
	sablesJuego[2].setTag(r2);

	// Sable de comparación
	key.setTag(sablesJuego[r.nextInt(sablesJuego.length)].getTag());
		int rand=r.nextInt(codigosColor.length);
		int color = codigosColor[rand];
		switch ((Integer) key.getTag()) {
	
			case R.drawable.laseramarillo_game:{
				key.setText("YELLOW");
				while (color == codigosColor[3] || !contiene(rand)) {
					rand = r.nextInt(codigosColor.length);
					color = codigosColor[rand];
				}
				key.setTextColor(color);
				break;
			}
			case R.drawable.laserazul_game:{
				key.setText("BLUE");
				while (color == codigosColor[1] || !contiene(rand)) {
					rand = r.nextInt(codigosColor.length);
					color = codigosColor[rand];
				}
				key.setTextColor(color);
				break;
			}
			case R.drawable.lasermorado_game:{
				key.setText("PURPLE");
				while (color == codigosColor[4] || !contiene(rand)) {
					rand = r.nextInt(codigosColor.length);
					color = codigosColor[rand];
				}
				key.setTextColor(color);
				break;
			}
			case R.drawable.laserrojo_game:{
				key.setText("RED");
				while (color == codigosColor[0] || !contiene(rand)) {
					rand = r.nextInt(codigosColor.length);
					color = codigosColor[rand];
				}
				key.setTextColor(color);
				break;
			}
			case R.drawable.laserverde_game:{
				key.setText("GREEN");
				while (color == codigosColor[2] || !contiene(rand)) {
					rand = r.nextInt(codigosColor.length);
					color = codigosColor[rand];
				}
				key.setTextColor(color);
				break;
			}
		}

	}

	private void comprobar(ImageView im) {

		// Only the image whose tag was copied to the key passes. Since the three sabers are
		// distinct, exactly one image does.
		if ((Integer) im.getTag() == (Integer) key.getTag()) {
			score += 2;
			marcador.setText(score+"");
			cambiarSables();

		} else {
			isGameOver=true;
			Intent i=new Intent(LaserGame.this,GameOver.class);
			i.putExtra("score",score);
			i.putExtra("sable1", r0);
			i.putExtra("sable2", r1);
			i.putExtra("sable3", r2);
			startActivity(i);
			finish();
		}

	}

	/**
	 * True when sables[indice] is among the three shown. It is called with an index into
	 * codigosColor, relying on the shared order.
	 */
	private boolean contiene(int indice) {
		for (ImageView imv : sablesJuego) {
			if ((Integer) imv.getTag() == sables[indice])
				return true;
		}
		return false;

	}


	/**
	 * Counts down from 16 once per second. The first update shows 15 and the last shown value is
	 * 0; one more tick ends the loop. The text turns red from 3 on, when totalTime drops below 4.
	 */
	private class Tiempo extends AsyncTask<Void, Void, Void> {
		int totalTime = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			totalTime = 16;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// cancel(true) in onPause interrupts the sleep, and isGameOver ends the loop at the
			// next check.
			while (totalTime >= 0&&!isGameOver) {
				totalTime--;
				publishProgress();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			// The final tick leaves -1, which is not shown.
			if (totalTime >= 0) {
				tv_tiempo.setText("" + totalTime);
			}
			if(totalTime<4){
				tv_tiempo.setTextColor(Color.RED);
			}
			
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i=new Intent(this,LaserInfoGame.class);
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
	
	private View.OnClickListener escuchador;
}
