/*
 * Drives episode select, the code screen and level select with taps in the 320x480 base
 * coordinates that GameTest scales. Results are read from GameThread's static state and fields
 * through reflection.
 */
package zentetra.dagazEhwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

/** Episode select, the unlock code and level select. */
public class EpisodeTest extends GameTest {

	void toEpisodes(float pane) {
		start();
		// The tap at (160, 200) leaves the title, and the pane tap then leads to episode select,
		// state 7.
		tap(160, 200);
		tap(160, pane);
		waitFor(() -> GameThread.state == 7);
	}

	// the code screen's keypad: 7 8 9 on the top row
	void key(int digit) {
		// For example, 1 gives row (9-1)/3 = 2 and column 0, a tap at (66, 244). 9 gives row 0 and
		// column 2, a tap at (250, 90).
		int row = (9 - digit) / 3, col = (digit - 1) % 3;
		tap(66 + col * 92, 90 + row * 77);
	}

	/** A point inside level box k (column), l (row) of the level select grid, in base units. */
	void box(int k, int l) {
		// For example, box (0, 0) is tapped at x = (24 + 20) / 1.5 ≈ 29.3 and y = 113.75 × 480 /
		// 750 = 72.8.
		tap(((k + 1) * 24 + k * 67 + 20) / 1.5f, (93.75f + 108 * l + 20) * 480 / 750);
	}

	@Test
	public void episodesOpenLockOrAskForCode() {
		toEpisodes(255);
		tap(160, 120);
		// Episode 1 is open and leads to state 2. Locked episode 2 leads to the code screen, state
		// 19, and back from there returns to state 1.
		assertEquals(2, GameThread.state);
		back();
		tap(160, 255);
		waitFor(() -> GameThread.state == 7);
		tap(160, 210);
		assertEquals(19, GameThread.state);
		back();
		assertEquals(1, GameThread.state);
		tap(160, 215);
		waitFor(() -> GameThread.state == 7);
		tap(160, 120);
		waitFor(() -> GameThread.state == 4);
	}

	@Test
	public void rightCodeUnlocksEpisodeTwoAndWrongDigitsDoNot() {
		toEpisodes(255);
		tap(160, 210);
		for (int d : new int[] {1, 2, 3, 4, 5}) key(d);
		assertEquals(19, GameThread.state);
		assertFalse(((boolean[]) get("episodeAvail"))[1]);
		// A sixth digit after five wrong ones clears the code instead of adding to it.
		key(7);
		assertEquals("", get("code"));
		for (int d : new int[] {7, 5, 3, 1, 9}) key(d);
		assertEquals(7, GameThread.state);
		assertTrue(((boolean[]) get("episodeAvail"))[1]);
		// Setting 4 of the save holds episode 2's unlock, written as soon as the code is accepted.
		assertEquals("true", saved()[4]);
		tap(160, 210);
		assertEquals(2, GameThread.state);
	}

	@Test
	public void codeScreenLinksOpenTwitterAndFacebook() {
		toEpisodes(255);
		tap(160, 210);
		tap(100, 415);
		assertEquals("http://twitter.com/#!/SampleStudio", started().getDataString());
		tap(240, 415);
		assertEquals("http://www.facebook.com/pages/SampleStudio/100000000000000", started().getDataString());
	}

	@Test
	public void levelBoxesOpenOnceTheLevelBeforeWasReachedAndShowTheirState() {
		// The first level is saved with state 2 and the second with state 1, which colour boxes 0,
		// 1 and 2 as withstar, stagecomplete and stageincomplete.
		savedLevels("2", "1");
		toEpisodes(255);
		tap(160, 120);
		Bitmap f = frame();
		// Each sample point is 5 pixels inside a box's top-left corner in the 480x800 frame.
		assertEquals(color("withstar"), f.getPixel(24 + 5, 50 + 94 + 5));
		assertEquals(color("stagecomplete"), f.getPixel(2 * 24 + 67 + 5, 50 + 94 + 5));
		assertEquals(color("stageincomplete"), f.getPixel(3 * 24 + 2 * 67 + 5, 50 + 94 + 5));
		// Box 3 comes after a level not yet reached, so the tap starts no game.
		box(3, 0);
		assertFalse((Boolean) get("doNewGame2"));
		box(2, 0);
		waitFor(() -> GameThread.state == 0);
		// Box 2 opens because the level before it was reached, and it loads level 2.
		assertEquals(2, get("curLevel"));
	}

}
