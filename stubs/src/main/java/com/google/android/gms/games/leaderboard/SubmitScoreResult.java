/*
 * Stand-in for Google Play games' submitted score (see GamesClient).
 */
package com.google.android.gms.games.leaderboard;

public class SubmitScoreResult
{
	private final String m_leaderboardId;
	private final long m_score;

	public SubmitScoreResult(String leaderboardId, long score)
	{
		m_leaderboardId = leaderboardId;
		m_score = score;
	}

	@Override
	public String toString()
	{
		return "SubmitScoreResult(" + m_leaderboardId + ", " + m_score + ")";
	}
}
