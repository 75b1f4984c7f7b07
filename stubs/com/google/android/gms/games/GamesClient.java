/*
 * Stand-in for Google Play games services, which can't be had here: sign-in succeeds for a
 * local player (no account service is here), scores and achievement steps are kept in memory,
 * and the leaderboard and achievements screens are Intents for the activity to start.
 */
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GamesClient {

	public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	public final Map<String, Long> scores = new HashMap<String, Long>();
	public final Map<String, Integer> steps = new HashMap<String, Integer>();
	public final Set<String> unlocked = new HashSet<String>();
	private boolean signedIn;

	public boolean signIn() {
		signedIn = true;
		return signedIn;
	}

	public void signOut() {
		signedIn = false;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	// a leaderboard keeps the player's best score
	public void submitScore(String leaderboardId, long score) {
		Long best = scores.get(leaderboardId);
		if (best == null || score > best) scores.put(leaderboardId, score);
	}

	/**
	 * Steps grow without a cap here; Play games services stop an incremental achievement at its
	 * total steps.
	 */
	public void increment(String achievementId, int numSteps) {
		Integer now = steps.get(achievementId);
		steps.put(achievementId, (now == null ? 0 : now) + numSteps);
	}

	public void unlock(String achievementId) {
		unlocked.add(achievementId);
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		return new Intent(ACTION_LEADERBOARD).putExtra("leaderboardId", leaderboardId).putExtra("score", scores.get(leaderboardId));
	}

	public Intent getAchievementsIntent() {
		return new Intent(ACTION_ACHIEVEMENTS);
	}

}
