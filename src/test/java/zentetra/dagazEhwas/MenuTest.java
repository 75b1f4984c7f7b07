/*
 * Drives the main menu through taps and the back key, checking that each pane opens its screen or
 * starts its intent. It also checks that the sound and vibration toggles are written to the saved
 * settings and honoured after a restart.
 */
package zentetra.dagazEhwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;

/** Main menu, back key, settings written on a first run and honoured on the next. */
public class MenuTest extends GameTest {

	/**
	 * Taps the pane at the horizontal centre, then waits for optTouch to clear so the next check
	 * sees the pane's action completed.
	 */
	void pane(float y) {
		tap(160, y);
		waitFor(() -> !(Boolean) get("optTouch"));
	}

	@Test
	public void panesOpenTheirScreens() {
		toMenu();
		pane(215);
		waitFor(() -> GameThread.state == 7);
		assertTrue((Boolean) get("doNewGame"));
		back();
		assertEquals(1, GameThread.state);
		pane(255);
		waitFor(() -> GameThread.state == 7);
		assertFalse((Boolean) get("doNewGame"));
		back();
		pane(300);
		assertEquals(GamesClient.ACTION_LEADERBOARD, started().getAction());
		pane(340);
		assertEquals(GamesClient.ACTION_ACHIEVEMENTS, started().getAction());
		pane(390);
		assertEquals("market://search?q=pub:SampleStudio", started().getDataString());
		back();
		assertTrue(act.isFinishing());
	}

	@Test
	public void soundAndVibrationTogglesAreSavedAndHonoured() throws Exception {
		toMenu();
		// The first run writes a full 159-entry settings array with entry 2 true; the two toggle
		// taps then set entries 2 and 3 to false.
		assertEquals(159, saved().length);
		assertEquals("true", saved()[2]);
		tap(80, 430);
		tap(240, 430);
		assertEquals("false", saved()[2]);
		assertEquals("false", saved()[3]);
		SoundPool sp = (SoundPool) get("sp");
		// Clearing the played list means the next check looks only at sounds from this one pane
		// tap.
		shadowOf(sp).clearPlayed();
		pane(255);
		assertFalse(shadowOf(sp).wasResourcePlayed(R.raw.menuclick));
		stop();
		freshStatics();
		start();
		assertFalse((Boolean) get("soundOnOff"));
		assertFalse((Boolean) get("vibOnOff"));
		tap(160, 200);
		tap(80, 430);
		assertEquals("true", saved()[2]);
		pane(255);
		assertTrue(shadowOf((SoundPool) get("sp")).wasResourcePlayed(R.raw.menuclick));
	}

}
