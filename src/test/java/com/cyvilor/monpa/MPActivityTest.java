/*
 * Launches MPActivity under Robolectric and checks the log lines and views that each integration
 * produces: startup settings, ad and tracking sessions, pause and quit handling, and build setting
 * defaults. It also checks the tracking request and referrer broadcast, and the banner and finish
 * dialog behaviour. Log lines are matched exactly by tag.
 */
package com.cyvilor.monpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvilor.adtracking.TrackingServerStandIn;
import com.solvotec.util.GlobalData;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MPActivityTest
{
	private static final Intent REFERRER = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");

	/**
	 * True when any line under the tag equals the message exactly; substrings do not count.
	 */
	private static boolean Logged(String tag, String message)
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(message))
				return true;
		return false;
	}

	@Test
	public void lifecycleSetsEveryPartGoingAndStopsThem()
	{
		ActivityController<MPActivity> controller = Host.Launch("GooglePlay");
		MPActivity activity = controller.get();

		// These values are read from the build settings in the manifest meta-data.
		assertTrue(Logged("Unity", "Market : GooglePlay"));
		assertTrue(Logged("Unity", "gameID : 1001"));
		assertTrue(Logged("Unity", "marketID : 0404"));
		assertTrue(Logged("Unity", "clientVersion : 1"));
		assertTrue(Logged("InMobi", "initialize inmobi-monpa"));
		assertTrue(Logged("Facebook", "activateApp 100000000000001"));
		assertTrue(Logged("ADBrix", "startSession com.cyvilor.monpa"));
		List<String> messages = Host.Messages();
		// At startup, Unity gets exactly one message: the push ID registration reply.
		assertEquals(1, messages.size());
		assertTrue(messages.get(0), messages.get(0).matches("Cyvilor\\.OnReplyRegisterPushIDResult\\(push-[0-9A-F]{8}\\)"));
		// The second child of the content view holds the banners, which the banner test reads by
		// index.
		assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(REFERRER));
		assertEquals(activity.getApplicationInfo().sourceDir, activity.RequestSourcePath());

		controller.pause();
		assertTrue(Logged("ADBrix", "endSession"));
		assertTrue(Logged("Unity", "pause"));
		controller.resume().pause().stop().destroy();
		assertTrue(Logged("Unity", "quit"));
		// The referrer receiver is registered only while the activity lives and is removed on
		// destroy.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(REFERRER));
	}

	@Test
	public void missingBuildSettingsKeepTheirDefaults()
	{
		// Host.Setting changes the shared package info, so these nulls also apply to the Olleh
		// launch further down.
		for (String name : new String[] { "CyvilorGameID", "OllehContentsID", "GooglePlayAppID", "OllehAppID" })
			Host.Setting(name, null);
		Host.Launch(null);
		assertTrue(Logged("Unity", "Market : GooglePlay"));
		// A missing game ID logs as empty, and a null market still falls back to GooglePlay.
		assertTrue(Logged("Unity", "gameID : "));
		assertTrue(Logged("Unity", "marketID : 0404"));
		assertEquals("", GlobalData.GetOllehContentsID());
		assertEquals("", GlobalData.GetGooglePlayAppID());

		Host.Launch("Olleh").get().RequestOpenMarket();
		// With the Olleh settings removed, opening the Olleh market fails.
		assertTrue(Host.Messages().contains("CommonNativeBinder.ReplyOpenMarketError(Failed)"));
	}

	@Test
	public void trackingPostsTheSettingsAndReferrerReachesBothReceivers() throws Exception
	{
		TrackingServerStandIn tracker = TrackingServerStandIn.Start();
		try
		{
			MPActivity activity = Host.Launch("GooglePlay").get();
			String body = tracker.NextRequest(20);
			String country = Locale.getDefault().getCountry().toLowerCase();
			// The body must hold game ID 1001, a 36-character hex-and-dash ID, the platform and
			// the device's lowercase country code.
			assertTrue(body, body.matches("POST g=1001&u=[0-9a-f-]{36}&p=android&c=" + country));

			activity.sendBroadcast(REFERRER);
			Host.Messages();
			assertTrue(Logged("InMobi", "referrer utm_source=test"));
			assertTrue(Logged("ADBrix", "referrer utm_source=test"));
		}
		finally
		{
			tracker.Stop();
		}
	}

	@Test
	public void bannersShowAndFinishBannerButtonsResumeOrQuit()
	{
		MPActivity activity = Host.Launch("GooglePlay").get();
		assertFalse(activity.IsShowPrimaryBanner());
		activity.ShowPrimaryBanner();
		assertTrue(activity.IsShowPrimaryBanner());
		activity.onWindowFocusChanged(true);
		// Regaining window focus hides the primary banner.
		assertFalse(activity.IsShowPrimaryBanner());

		ViewGroup banners = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		// Within the banner container, the rolling banner is child 1.
		View rolling = banners.getChildAt(1);
		activity.ShowRollingBanner("top");
		assertEquals(View.VISIBLE, rolling.getVisibility());
		activity.HideRollingBanner();
		assertEquals(View.GONE, rolling.getVisibility());

		activity.ShowFinishBanner();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		activity.ShowFinishBanner();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		List<String> messages = Host.Messages();
		// Messages 1 and 2 follow the launch message: the negative button resumes the game, and
		// the positive button quits it.
		assertEquals("CommonNativeBinder.ResumeGame()", messages.get(1));
		assertEquals("CommonNativeBinder.QuitGame()", messages.get(2));
	}
}
