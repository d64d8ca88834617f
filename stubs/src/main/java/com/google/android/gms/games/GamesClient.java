/*
 * Stand-in for Google Play games' client (see com.google.android.gms.common.StandInClient): scores
 * and achievements are answered with STATUS_OK while the device has a network, and with
 * STATUS_NETWORK_ERROR_OPERATION_FAILED without one; the leaderboard and achievement screens are
 * plain intents for the activity to start.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.StandInClient;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

public class GamesClient extends StandInClient
{
	public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
	public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
	public static final int STATUS_OK = 0;
	public static final int STATUS_NETWORK_ERROR_OPERATION_FAILED = 6;

	private GamesClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		super(context, callbacks, failedListener);
	}

	public void signOut(final OnSignOutCompleteListener listener)
	{
		signOut();
		post(new Runnable()
		{
			public void run()
			{
				listener.onSignOutComplete();
			}
		});
	}

	public Intent getLeaderboardIntent(String leaderboardId)
	{
		return new Intent(ACTION_VIEW_LEADERBOARD).putExtra("leaderboardId", leaderboardId);
	}

	public Intent getAchievementsIntent()
	{
		return new Intent(ACTION_VIEW_ACHIEVEMENTS);
	}

	/**
	 * The public client throws IllegalStateException when it is not connected, but this stub
	 * answers whether or not connect has succeeded.
	 */
	public void submitScoreImmediate(final OnScoreSubmittedListener listener, final String leaderboardId, final long score)
	{
		post(new Runnable()
		{
			public void run()
			{
				listener.onScoreSubmitted(Status(), new SubmitScoreResult(leaderboardId, score));
			}
		});
	}

	public void unlockAchievementImmediate(final OnAchievementUpdatedListener listener, final String achievementId)
	{
		post(new Runnable()
		{
			public void run()
			{
				listener.onAchievementUpdated(Status(), achievementId);
			}
		});
	}

	private int Status()
	{
		NetworkInfo network = ((ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected() ? STATUS_OK : STATUS_NETWORK_ERROR_OPERATION_FAILED;
	}

	public static class Builder
	{
		private final GamesClient m_client;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			m_client = new GamesClient(context, callbacks, failedListener);
		}

		/**
		 * The gravity is ignored here, while the public builder applies it to popups.
		 */
		public Builder setGravityForPopups(int gravity)
		{
			return this;
		}

		/**
		 * Scopes are ignored here, while the public builder requests them at sign-in.
		 */
		public Builder setScopes(String... scopes)
		{
			return this;
		}

		public GamesClient create()
		{
			return m_client;
		}
	}
}
