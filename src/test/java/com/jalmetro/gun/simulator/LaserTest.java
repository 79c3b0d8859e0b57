/*
 * Drives Laser, opened with the red laser's three drawables the way LaserSelect passes them.
 * holdAndLift presses and releases the laser image and checks glow, torch and sound, reading the
 * private cam and mp fields by reflection. The mute tests depend on the toggles being saved in
 * shared preferences and read again by a newly opened Laser. The palette test checks that picking
 * a colour swaps it with the current one.
 */
package com.jalmetro.gun.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The simulator: torch, glow, sound and vibration while the laser is held; the palette; the mute toggles. */
@RunWith(RobolectricTestRunner.class)
public class LaserTest {

	private Laser laser;

	@Before
	public void openRedLaser() throws Exception {
		Host.install();
		laser = open();
	}

	private static Laser open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Laser.class)
				.putExtra(LaserSelect.KEY_SABLE, R.drawable.laserrojo_menulaser)
				.putExtra(LaserSelect.KEY_DESTELLO, R.drawable.destellorojo)
				.putExtra(LaserSelect.KEY_SELECTED, R.drawable.red_boton);
		return Robolectric.buildActivity(Laser.class, intent).setup().get();
	}

	private static int image(Laser laser, int id) {
		// getCreatedFromResId names the drawable resource each ImageView was set from.
		return shadowOf(((ImageView) laser.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String torch(Laser laser) {
		// The torch state is the camera's flash mode: torch while held, off once lifted.
		return ReflectionHelpers.<Camera>getField(laser, "cam").getParameters().getFlashMode();
	}

	/** Holds the laser until the torch is lit, then lifts it until the glow is gone; says if sound played. */
	private static boolean holdAndLift(Laser laser) throws Exception {
		View sable = laser.findViewById(R.id.sable);
		View glow = laser.findViewById(R.id.destello);
		sable.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.VISIBLE, glow.getVisibility());
		// Sound is sampled right after the press, while the laser is still held.
		boolean sound = ReflectionHelpers.<MediaPlayer>getField(laser, "mp").isPlaying();
		// The torch may come on only after the looper or another thread has run, so the test waits
		// up to 10 s for it.
		assertTrue(Host.idleUntil(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(torch(laser))));
		sable.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The glow is hidden some time after the lift, not at once, so the test waits for
		// INVISIBLE.
		assertTrue(Host.idleUntil(() -> glow.getVisibility() == View.INVISIBLE));
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch(laser));
		return sound;
	}

	private static Vibrator vibrator() {
		return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Test
	public void holdingTheLaserFlashesTheTorchWithGlowSoundAndVibration() throws Exception {
		assertEquals(R.drawable.laserrojo_menulaser, image(laser, R.id.sable));
		assertEquals(View.INVISIBLE, laser.findViewById(R.id.destello).getVisibility());
		assertTrue(holdAndLift(laser));
		// One hold vibrates for 40 ms.
		assertEquals(40, shadowOf(vibrator()).getMilliseconds());
	}

	@Test
	public void muteTogglesSwitchTheIconsAndKeepTheSettings() throws Exception {
		// Both toggles switch their setting off and show the off icons.
		laser.findViewById(R.id.muteAudio).performClick();
		laser.findViewById(R.id.muteVibracion).performClick();
		assertEquals(R.drawable.sonido_icon_off, image(laser, R.id.muteAudio));
		assertEquals(R.drawable.vibrate_icon_off, image(laser, R.id.muteVibracion));

		// A new Laser reads the saved settings, so holding it plays no sound and requests no
		// vibration.
		Laser muted = open();
		assertFalse(holdAndLift(muted));
		assertEquals(0, shadowOf(vibrator()).getMilliseconds());

		muted.findViewById(R.id.muteAudio).performClick();
		muted.findViewById(R.id.muteVibracion).performClick();
		assertEquals(R.drawable.sonido_icon, image(muted, R.id.muteAudio));
		assertEquals(R.drawable.vibrate_icon, image(muted, R.id.muteVibracion));
		// Toggling back stores true under isAudio and isVibrate; an unset key also reads true, so
		// these asserts check the state rather than that a write happened.
		assertTrue(PreferenciasCompartidas.leerBoolean(muted, "isAudio"));
		assertTrue(PreferenciasCompartidas.leerBoolean(muted, "isVibrate"));
	}

	@Test
	public void paletteOpensAndSwitchesTheColour() {
		View paleta = laser.findViewById(R.id.paleta);
		assertEquals(View.INVISIBLE, paleta.getVisibility());
		laser.findViewById(R.id.laserColor).performClick();
		// The palette becomes visible only after looper time has passed, so a second is run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, paleta.getVisibility());
		int[] slots = { R.id.paleta1, R.id.paleta2, R.id.paleta3, R.id.paleta4 };
		// With red selected, the first slot offers yellow.
		assertEquals(R.drawable.amarillo_color, image(laser, slots[0]));

		laser.findViewById(slots[0]).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, paleta.getVisibility());
		assertEquals(R.drawable.amarillo_color, image(laser, R.id.laserColor));
		// Choosing yellow changes the sable and glow together with the colour button.
		assertEquals(R.drawable.laseramarillo_menulaser, image(laser, R.id.sable));
		assertEquals(R.drawable.destelloamarillo, image(laser, R.id.destello));
		// Red takes the first slot in place of yellow, and the other slots keep their colours.
		int[] others = { R.drawable.red_boton, R.drawable.verde_color, R.drawable.azul_color, R.drawable.morado_color };
		for (int i = 0; i < slots.length; i++) {
			assertEquals(others[i], image(laser, slots[i]));
		}
	}

	@Test
	public void backOpensLaserSelect() {
		laser.onBackPressed();
		// Back leaves the laser for the colour choice.
		assertEquals(LaserSelect.class.getName(), Host.started(laser));
	}
}
