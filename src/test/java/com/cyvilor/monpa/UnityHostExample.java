package com.cyvilor.monpa;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.BillingServiceStandIn;
import com.cyvilor.adtracking.TrackingServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches MPActivity as the host does and plays Unity's part, calling its public
 * methods the way the game's scripts do. Every UnitySendMessage and log line is printed.
 * Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void playUnitysPart() throws Exception
	{
		// Sends every log line to standard output, so the run prints what the host logs.
		ShadowLog.stream = System.out;
		// The device's Play Store provides the billing service; here its stand-in is bound instead.
		BillingServiceStandIn billing = new BillingServiceStandIn(RuntimeEnvironment.getApplication());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "BillingService"), billing);

		// The ad tracking server's stand-in receives the tracking POST that the launch sends.
		TrackingServerStandIn tracker = TrackingServerStandIn.Start();
		MPActivity activity = Host.Launch("GooglePlay").get();
		activity.RequestOpenMarket();
		// Runs the answers posted to the main thread before the next requests depend on them.
		shadowOf(getMainLooper()).idle();
		activity.RequestInventory();
		activity.RequestPurchaseItem("gem_10", 1000);
		// The purchase screen answers as the unpaid stand-in does: cancelled.
		Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Instrumentation.ActivityResult result = billing.AnswerPurchaseScreen(screen);
		// The request code is taken from the activity's own intent-sender request, so the result
		// matches its pending purchase.
		activity.onActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, result.getResultCode(), result.getResultData());
		activity.ShowPrimaryBanner();
		System.out.println("IsShowPrimaryBanner : " + activity.IsShowPrimaryBanner());
		activity.SyncRegisterMyPushID();
		System.out.println("GetCyvilorCode : " + activity.GetCyvilorCode());
		// Runs what the calls above posted before waiting on the tracking server.
		shadowOf(getMainLooper()).idle();
		tracker.NextRequest(20);
		tracker.Stop();
	}
}
