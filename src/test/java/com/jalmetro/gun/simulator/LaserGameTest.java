/*
 * Plays LaserGame through its views: three laser images tagged with their drawable ids, a key text
 * whose tag is the laser it names and whose ink is another laser's colour, a score, and a
 * countdown. The tables below map each laser drawable to its name and ink colour by index, which
 * lets a test read the key and work out which laser to tap. The activity is created and started
 * before each test, resumed by the test itself, and paused after it.
 */
package com.jalmetro.gun.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The colour game: deals, taps, the countdown and the end of the round. */
@RunWith(RobolectricTestRunner.class)
public class LaserGameTest {

	/**
	 * Index i of LASERS, NAMES and COLOURS describes the same laser; reordering one table alone
	 * breaks every lookup.
	 */
	private static final List<Integer> LASERS = Arrays.asList(R.drawable.laserrojo_game, R.drawable.laserazul_game,
			R.drawable.laserverde_game, R.drawable.laseramarillo_game, R.drawable.lasermorado_game);
	private static final String[] NAMES = { "RED", "BLUE", "GREEN", "YELLOW", "PURPLE" };
	private static final List<Integer> COLOURS = Arrays.asList(Color.rgb(125, 26, 29), Color.rgb(0, 155, 219),
			Color.rgb(112, 168, 59), Color.rgb(244, 218, 1), Color.rgb(89, 22, 127));
	/**
	 * The three image views of a deal, in the order their tags are compared with GameOver's sable1
	 * to sable3 extras.
	 */
	private static final int[] SABLES = { R.id.sable1, R.id.sable2, R.id.sable3 };

	private ActivityController<LaserGame> controller;
	private LaserGame game;

	@Before
	public void play() throws Exception {
		Host.install();
		// Created and started but not yet resumed, so a test can attach listeners before the game
		// runs.
		controller = Robolectric.buildActivity(LaserGame.class).create().start();
		game = controller.get();
	}

	@After
	public void stopClock() {
		controller.pause();
	}

	private List<Object> shown() {
		List<Object> shown = new ArrayList<>();
		for (int id : SABLES) {
			shown.add(game.findViewById(id).getTag());
		}
		return shown;
	}

	private TextView text(int id) {
		return (TextView) game.findViewById(id);
	}

	@Test
	public void rightTapsScoreTwoAndDealAgainByTheRules() {
		controller.resume().visible();
		for (int round = 1; round <= 30; round++) {
			List<Object> shown = shown();
			// Every deal shows three different lasers.
			assertEquals(3, new HashSet<>(shown).size());
			TextView key = text(R.id.tv_key);
			int named = LASERS.indexOf(key.getTag());
			assertEquals(NAMES[named], key.getText().toString());
			int ink = COLOURS.indexOf(key.getCurrentTextColor());
			// The ink is never the colour the key names, yet it always belongs to one of the shown
			// lasers.
			assertNotEquals(named, ink);
			assertTrue(shown.contains(LASERS.get(ink)));

			// Tapping the laser the key names is right, and each right tap adds 2, so after round
			// 3 the score reads 6.
			game.findViewById(SABLES[shown.indexOf(key.getTag())]).performClick();
			assertEquals(String.valueOf(2 * round), text(R.id.tv_score).getText().toString());
		}
	}

	@Test
	public void wrongTapEndsTheRoundInGameOver() {
		controller.resume().visible();
		List<Object> shown = shown();
		// Taps index 0 unless the named laser sits there, then index 1, so the tap is always wrong
		// and the score stays 0.
		int wrong = shown.indexOf(text(R.id.tv_key).getTag()) == 0 ? 1 : 0;
		game.findViewById(SABLES[wrong]).performClick();
		assertGameOver(0, shown);
	}

	private void assertGameOver(int score, List<Object> shown) {
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
		assertEquals(score, over.getIntExtra("score", -1));
		assertEquals(shown, Arrays.asList(over.getIntExtra("sable1", 0), over.getIntExtra("sable2", 0),
				over.getIntExtra("sable3", 0)));
		assertTrue(game.isFinishing());
	}

	@Test
	public void countdownStartsAtFifteenAndTheClockSoundEndsTheRound() throws Exception {
		List<String> shown = new ArrayList<>();
		// Records every value the countdown text takes; it is added before resume so the first
		// value is caught.
		text(R.id.tv_tiempo).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				shown.add(s.toString());
			}
		});
		controller.resume().visible();
		// idleUntil runs the looper and waits until the first value has arrived, which must be 15.
		assertTrue(Host.idleUntil(() -> !shown.isEmpty()));
		assertEquals("15", shown.get(0));
		// Fifteen seconds of looper time is not yet enough to end the round; it ends during the
		// next two seconds, with score 0 and the deal unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(null, shadowOf(game).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertGameOver(0, shown());
	}

	@Test
	public void backOpensLaserInfoGame() {
		controller.resume().visible();
		game.onBackPressed();
		// Back leaves the game for its info screen.
		assertEquals(LaserInfoGame.class.getName(), Host.started(game));
	}
}
