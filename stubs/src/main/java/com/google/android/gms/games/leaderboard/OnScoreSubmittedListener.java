/*
 * Stand-in for Google Play games' score listener (see GamesClient).
 */
package com.google.android.gms.games.leaderboard;

public interface OnScoreSubmittedListener
{
	void onScoreSubmitted(int statusCode, SubmitScoreResult result);
}
