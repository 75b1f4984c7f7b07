/*
 * Hosts the game: onCreate lays out the banner and game view, starts a GameThread whose messages
 * come back through a Handler on the main looper, and preloads cross-promotion ads. handle reads
 * each request Bundle in a fixed order: banner visibility, ad removal, purchase or restore, then a
 * games-services action. The back key, pause, resume and destroy are passed to the thread or to
 * its static flags.
 */
package zentetra.dagazEhwas;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.evrobex.billing.sdk.BillingClient;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.GamesClient;
import com.velmerex.crosspromotionsdk.CrossPromote;

public class dagazAct extends Activity {

	GameThread thread;
	AdView mAd;
	boolean adRemoved;
	BillingClient billing = new BillingClient();
	GamesClient games = new GamesClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mAd = (AdView) findViewById(R.id.adView);
		ReflectClass.setLayerType(mAd);
		// The Handler is bound to the main looper, so handle runs on the UI thread even though
		// GameThread sends the messages; setVisibility and startActivity need that thread.
		thread = new GameThread(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handle(msg.getData());
			}
		});
		((GameView) findViewById(R.id.gameView)).setThread(thread);
		// The activity and the banner's layout height are handed over before start, so both are
		// set before the loop begins.
		thread.setAct(this, mAd.getLayoutParams().height);
		thread.start();
		CrossPromote.preLoadAds(this, getResources().getStringArray(R.array.promo_urls), false, null);
	}

	// answers the game thread's requests for the banner, purchases and games services
	void handle(Bundle bund) {
		// When the key is missing, the default 1000 matches none of VISIBLE (0), INVISIBLE (4) or
		// 1009, so the banner is left as it is.
		int viz = bund.getInt("viz", 1000);
		if (viz == View.VISIBLE || viz == View.INVISIBLE) {
			// After a removal, adRemoved keeps later VISIBLE requests from bringing back the
			// banner, which is set to GONE below.
			if (!adRemoved) mAd.setVisibility(viz);
		}
		if (viz == 1009 && GameThread.showAds) CrossPromote.showAd(this, null);
		if (bund.getBoolean("removeAd")) {
			adRemoved = true;
			mAd.setVisibility(View.GONE);
		}
		// When the key is missing, "none" skips both branches. "restore" checks ownership again,
		// and any other string is taken as an episode ID.
		String purchase = bund.getString("purchase", "none");
		if (purchase.equals("restore")) {
			// episodes 3 and 4 are the ones sold
			for (int e = 2; e < GameThread.episodeID.length; e++) {
				// Indexes 0 and 1 are never changed here. Any later episode that billing does not
				// report as owned is deactivated.
				if (billing.isOwned(GameThread.episodeID[e])) thread.activate(e, true);
				else thread.deActivate(e);
			}
		} else if (!purchase.equals("none")) {
			for (int e = 0; e < GameThread.episodeID.length; e++) {
				// An ID that matches no entry does nothing. Activation also needs billing.purchase
				// to return true.
				if (GameThread.episodeID[e].equals(purchase) && billing.purchase(purchase)) thread.activate(e, true);
			}
		}
		String gplus = bund.getString("gplus");
		// The banner and purchase parts have already run, so a bundle without gplus ends here.
		if (gplus == null) return;
		if (gplus.equals("login")) thread.signedIn = games.signIn();
		if (gplus.equals("logout")) {
			games.signOut();
			thread.signedIn = false;
		}
		if (gplus.equals("highscore") || gplus.equals("achieve")) {
			// The leaderboard or achievements screen opens whatever the sign-in attempt returns.
			if (!games.isSignedIn()) thread.signedIn = games.signIn();
			startActivity(gplus.equals("highscore") ? games.getLeaderboardIntent(getString(R.string.leaderboard_high_scores)) : games.getAchievementsIntent());
		}
		// Score and achievement updates need a signed-in client and are dropped otherwise.
		if (!games.isSignedIn()) return;
		if (gplus.equals("submitscore")) games.submitScore(getString(R.string.leaderboard_high_scores), bund.getInt("score"));
		if (gplus.equals("incAchv") && bund.getInt("achvm") > 0) games.increment(getString(R.string.achievement_gems), bund.getInt("achvm"));
		if (gplus.equals("unlockAchv")) games.unlock(getResources().getStringArray(R.array.achievement_episodes)[bund.getInt("achvm")]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In state 1 the activity closes. Every other state is passed to doBack, and returning
			// true consumes the key.
			if (GameThread.state == 1) finish();
			else thread.doBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		thread.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		thread.unpause();
	}

	@Override
	protected void onDestroy() {
		// mRun is static, so clearing it reaches the running thread without a reference to it.
		GameThread.mRun = false;
		CrossPromote.finish();
		super.onDestroy();
	}

}
