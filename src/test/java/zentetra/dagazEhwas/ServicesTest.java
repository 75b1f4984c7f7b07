/*
 * Checks buying an episode, the ad banner's visibility and placement, and games-services sign-in,
 * scores and achievements. The activity is driven by taps and by the bundles its handle method
 * takes. Payment comes from BillingClient.markPaid, and scores, steps and unlocks are read back
 * from act.games.
 */
package zentetra.dagazEhwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evrobex.billing.sdk.BillingClient;
import com.google.android.gms.games.GamesClient;

import org.junit.Test;

/** Purchases, the ad banner and games services, through dagazAct's stand-ins. */
public class ServicesTest extends GameTest {

	boolean[] episodes() {
		return (boolean[]) get("episodeAvail");
	}

	@Test
	public void lockedEpisodeStaysLockedUnpaidAndUnlocksWhenPaid() {
		toMenu();
		// The pane at 255 opens state 7 with doNewGame off; before payment, the tap at 300 leaves
		// episode index 2 locked and the banner shown.
		tap(160, 255);
		waitFor(() -> GameThread.state == 7);
		tap(160, 300);
		assertFalse(episodes()[2]);
		assertEquals("false", saved()[5]);
		assertEquals(View.VISIBLE, act.mAd.getVisibility());
		// Once the item is paid, the same tap unlocks index 2, saves true in entry 5 and false in
		// entry 8, and hides the banner.
		BillingClient.markPaid("0003_orb_x");
		tap(160, 300);
		waitFor(() -> episodes()[2]);
		assertEquals("true", saved()[5]);
		assertEquals("false", saved()[8]);
		assertEquals(View.GONE, act.mAd.getVisibility());
		// the restore that follows keeps the owned episode and leaves the other locked
		waitFor(() -> !(Boolean) get("needRestoreTrans"));
		assertTrue(episodes()[2]);
		assertFalse(episodes()[3]);
		tap(160, 300);
		waitFor(() -> GameThread.state == 2);
		// A viz message of 0 must leave the banner hidden once an episode is bought.
		act.handle(bundle("viz", 0));
		assertEquals(View.GONE, act.mAd.getVisibility());
	}

	@Test
	public void bannerHiddenWhileLoadingShowsAfterTheTitleAboveTheGameArea() {
		savedLevels();
		start();
		// On the title the banner is invisible, and the canvas starts yZ (the banner's height)
		// down and is H minus that height tall.
		assertEquals(View.INVISIBLE, act.mAd.getVisibility());
		assertEquals(View.LAYER_TYPE_SOFTWARE, act.mAd.getLayerType());
		assertEquals(act.mAd.getLayoutParams().height, get("yZ"));
		assertEquals(H - act.mAd.getLayoutParams().height, get("mCanvasHeight"));
		tap(160, 200);
		assertEquals(View.VISIBLE, act.mAd.getVisibility());
	}

	@Test
	public void signInScoresAndLeaderboard() {
		toMenu();
		int signIn = color("gsignin"), signOut = color("gsignout");
		// The sign-in button is recognised by its colour at frame pixel (W/2, 70).
		waitFor(() -> frame().getPixel(W / 2, 50 + 20) == signIn);
		tap(160, 25);
		assertTrue(act.thread.signedIn);
		waitFor(() -> frame().getPixel(W / 2, 50 + 20) == signOut);
		tap(160, 300);
		waitFor(() -> !(Boolean) get("optTouch"));
		assertEquals(GamesClient.ACTION_LEADERBOARD, started().getAction());
		newGame();
		// Both fields are set under the holder lock; with no balls left the game ends at state 16
		// and 1234 is submitted.
		synchronized (holder) {
			set("score", 1234);
			set("playerBalls", 0);
		}
		waitFor(() -> GameThread.state == 16);
		assertEquals(Long.valueOf(1234), act.games.scores.get(act.getString(R.string.leaderboard_high_scores)));
		act.handle(bundle("gplus", "incAchv", "achvm", 3));
		act.handle(bundle("gplus", "unlockAchv", "achvm", 0));
		assertEquals(Integer.valueOf(3), act.games.steps.get(act.getString(R.string.achievement_gems)));
		assertTrue(act.games.unlocked.contains("dagaz_pirates_vault"));
		back();
		tap(160, 25);
		assertFalse(act.thread.signedIn);
	}

	static android.os.Bundle bundle(Object... keysAndValues) {
		android.os.Bundle b = new android.os.Bundle();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			// Keys and values alternate: an Integer value goes in with putInt, any other value
			// with putString.
			if (keysAndValues[i + 1] instanceof Integer) b.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
			else b.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
		}
		return b;
	}

}
