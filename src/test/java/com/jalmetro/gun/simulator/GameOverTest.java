/*
 * Opens GameOver with a score of 6 and three laser drawables, the extras LaserGame sends, and
 * checks that the score and each laser appear in order. Each of the three exits, Play again, Home
 * and back, is then tried on a fresh instance.
 */
package com.jalmetro.gun.simulator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The end of a round: the three lasers, the score, and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	private static Activity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOver.class).putExtra("score", 6)
				.putExtra("sable1", R.drawable.laserazul_game).putExtra("sable2", R.drawable.laserrojo_game)
				.putExtra("sable3", R.drawable.lasermorado_game);
		return Robolectric.buildActivity(GameOver.class, intent).setup().get();
	}

	@Test
	public void showsTheRoundAndLeadsOn() {
		Activity over = open();
		assertEquals("6", ((TextView) over.findViewById(R.id.tv_score_gameover)).getText().toString());
		int[] ids = { R.id.sable1, R.id.sable2, R.id.sable3 };
		int[] lasers = { R.drawable.laserazul_game, R.drawable.laserrojo_game, R.drawable.lasermorado_game };
		for (int i = 0; i < ids.length; i++) {
			// getCreatedFromResId gives the drawable resource each ImageView was set from, so
			// lasers are compared by resource id.
			assertEquals(lasers[i], shadowOf(((ImageView) over.findViewById(ids[i])).getDrawable()).getCreatedFromResId());
		}
		Host.click(over, "Play again");
		assertEquals(LaserGame.class.getName(), Host.started(over));

		over = open();
		Host.click(over, "Home");
		// Home leads to Aviso rather than Principal, while back goes straight to Principal.
		assertEquals(Aviso.class.getName(), Host.started(over));

		over = open();
		over.onBackPressed();
		assertEquals(Principal.class.getName(), Host.started(over));
	}
}
