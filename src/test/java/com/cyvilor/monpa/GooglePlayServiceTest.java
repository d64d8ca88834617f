/*
 * Drives MPActivity's Google Plus login, the games screens, scores, achievements, logout and
 * revoke, with a Google account added to the device's AccountManager. It checks the replies sent
 * to Unity. Host.Messages keeps every message since launch, so the calls between steps only run
 * the main thread's queue, and the final list is read from index 1 after the launch message. setUp
 * clears the GooglePlayService singleton and runs the token task inline.
 */
package com.cyvilor.monpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.common.StandInClient;
import com.google.android.gms.games.GamesClient;
import com.solvotec.googleplayservice.GooglePlayService;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayServiceTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.Reset(GooglePlayService.class, "s_instance");
		// The token task's background work runs at once, so the test need not wait for it.
		ShadowPausedAsyncTask.overrideExecutor(new Executor()
		{
			public void execute(Runnable runnable)
			{
				runnable.run();
			}
		});
	}

	private static MPActivity LoginWithDeviceAccount()
	{
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("player@example.com", "com.google"));
		MPActivity activity = Host.Launch("GooglePlay").get();
		activity.RequestGooglePlusLogin();
		// Runs the queued login callbacks so that the caller starts from a connected state.
		Host.Messages();
		return activity;
	}

	/** Plays the games screen the activity started and hands its result back. */
	private static void AnswerScreen(MPActivity activity, String action, int resultCode)
	{
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		// receiveResult delivers the chosen result code to the activity as the screen's answer.
		shadowOf(activity).receiveResult(started.intent, resultCode, null);
	}

	/**
	 * Each games step answers once. The leaderboard gives 0, the cancelled achievements screen
	 * gives 2, and the score and achievement give 0 each. With no active network, the score and
	 * achievement give 6 each. Login after the account is removed gives 104 with no account, ID or
	 * token messages. Revoke gives 0.
	 */
	@Test
	public void loginWithDeviceAccountThenGamesAndRevoke()
	{
		MPActivity activity = LoginWithDeviceAccount();
		activity.OpenLeaderboard("board_1");
		AnswerScreen(activity, GamesClient.ACTION_VIEW_LEADERBOARD, Activity.RESULT_OK);
		activity.OpenAchievement();
		AnswerScreen(activity, GamesClient.ACTION_VIEW_ACHIEVEMENTS, Activity.RESULT_CANCELED);
		activity.SetScore("board_1", 120);
		activity.PushAchievement("achievement_1");
		Host.Messages();
		// A null active network makes the next score and achievement calls see the device as
		// offline.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.SetScore("board_1", 130);
		activity.PushAchievement("achievement_2");
		Host.Messages();
		// The token fetch fails once the account is gone from the device: only the failure is told.
		AccountManager.get(activity).removeAccountExplicitly(new Account("player@example.com", "com.google"));
		activity.RequestGooglePlusLogin();
		Host.Messages();
		activity.RequestGooglePlusRevoke();

		List<String> messages = Host.Messages();
		assertEquals("GooglePlus.OnRecvGooglePlusAccount(player@example.com)", messages.get(1));
		assertTrue(messages.get(2), messages.get(2).matches("GooglePlus\\.OnRecvGooglePlusUserID\\(\\d+\\)"));
		assertTrue(messages.get(3), messages.get(3).matches("GooglePlus\\.OnRecvGooglePlusToken\\(token-\\w+\\)"));
		assertEquals(Arrays.asList("GooglePlus.OnReplyLoginResult(0)",
				"GooglePlus.OnReplyGoogleGames(0)", "GooglePlus.OnReplyGoogleGames(2)",
				"GooglePlus.OnReplyGoogleGames(0)", "GooglePlus.OnReplyGoogleGames(0)",
				"GooglePlus.OnReplyGoogleGames(6)", "GooglePlus.OnReplyGoogleGames(6)",
				"GooglePlus.OnReplyLoginResult(104)", "GooglePlus.OnReplyRevokeResult(0)"), messages.subList(4, messages.size()));
	}

	/**
	 * After logout, opening achievements gives 1 and opens no screen. Logging in again sends the
	 * account, user ID and token messages once more, then result 0.
	 */
	@Test
	public void logoutWhenConnected()
	{
		MPActivity activity = LoginWithDeviceAccount();
		activity.RequestGooglePlusLogout();
		activity.OpenAchievement();
		activity.RequestGooglePlusLogin();

		List<String> messages = Host.Messages();
		assertEquals(Arrays.asList("GooglePlus.OnReplyLoginResult(0)", "GooglePlus.OnReplyLogoutResult(0)",
				"GooglePlus.OnReplyGoogleGames(1)", "GooglePlus.OnRecvGooglePlusAccount(player@example.com)"), messages.subList(4, 8));
		assertTrue(messages.get(8), messages.get(8).matches("GooglePlus\\.OnRecvGooglePlusUserID\\(\\d+\\)"));
		assertTrue(messages.get(9), messages.get(9).matches("GooglePlus\\.OnRecvGooglePlusToken\\(token-\\w+\\)"));
		assertEquals(Arrays.asList("GooglePlus.OnReplyLoginResult(0)"), messages.subList(10, messages.size()));
	}

	/**
	 * With no account on the device, the leaderboard and score calls give 2 each, while logout and
	 * revoke still answer 0. Login opens the account picker through an intent sender. A cancelled
	 * picker result under that sender's request code gives 103.
	 */
	@Test
	public void withoutAccountSignInIsAskedAndCancelled()
	{
		MPActivity activity = Host.Launch("GooglePlay").get();
		activity.OpenLeaderboard("board_1");
		activity.SetScore("board_1", 1);
		activity.RequestGooglePlusLogout();
		activity.RequestGooglePlusRevoke();
		activity.RequestGooglePlusLogin();
		Host.Messages();
		Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StandInClient.ACTION_PICK_ACCOUNT, picker.getAction());
		activity.onActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED, null);

		assertEquals(Arrays.asList("GooglePlus.OnReplyGoogleGames(2)", "GooglePlus.OnReplyGoogleGames(2)",
				"GooglePlus.OnReplyLogoutResult(0)", "GooglePlus.OnReplyRevokeResult(0)",
				"GooglePlus.OnReplyLoginResult(103)"), Host.Messages().subList(1, 6));
	}
}
