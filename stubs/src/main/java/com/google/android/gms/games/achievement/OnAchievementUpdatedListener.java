/*
 * Stand-in for Google Play games' achievement listener (see GamesClient).
 */
package com.google.android.gms.games.achievement;

public interface OnAchievementUpdatedListener
{
	void onAchievementUpdated(int statusCode, String achievementId);
}
