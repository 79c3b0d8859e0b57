/*
 * Shows the end of a round: the three saber images and the score passed in as extras, over a
 * transparent window background. From here the player can start a new round, go to Aviso, or go
 * back to Principal.
 */
package com.jalmetro.gun.simulator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GameOver extends Anuncios {
	private TextView tv_score;
	ImageView sable1;
	ImageView sable2;
	ImageView sable3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameover);
		sable1=(ImageView) findViewById(R.id.sable1);
		sable2=(ImageView) findViewById(R.id.sable2);
		sable3=(ImageView) findViewById(R.id.sable3);
		
		// The three ints are drawable ids put in by LaserGame under sable1 to sable3. getExtras()
		// is dereferenced directly, so this screen must be started with extras.
		sable1.setImageResource(getIntent().getExtras().getInt("sable1"));
		sable2.setImageResource(getIntent().getExtras().getInt("sable2"));
		sable3.setImageResource(getIntent().getExtras().getInt("sable3"));
		llamadaPubliIntest();
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		tv_score=(TextView) findViewById(R.id.tv_score_gameover);
		// A missing score extra shows as 0.
		tv_score.setText(""+getIntent().getIntExtra("score", 0));
	}
	public void playAgain(View v){
		Intent i=new Intent(this,LaserGame.class);
		startActivity(i);
		finish();
	}


	public void home(View v){
		Intent i=new Intent(this,Aviso.class);
		startActivity(i);
		finish();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i=new Intent(this,Principal.class);
		startActivity(i);
		finish();
	}

}
