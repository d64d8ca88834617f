/*
 * Robolectric tests of the AdPopcornKit offer wall and the Google licence check. Rewards put in
 * AdPOPcornLauncher reach Unity as OnAddReward lines, with fields joined by "/sptor/", followed by
 * OnAddDone. VerifyReward checks a reward key against that list.
 */
package com.solvotec.adpopcorn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyvilor.monpa.Host;
import com.igaworks.adpopcorn.interfaces.AdPOPcornLauncher;
import com.solvotec.playlicense.GoogleLVL;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdPopcornKitTest
{
	@Test
	public void offerWallRewardsAreListedAndVerified() throws Exception
	{
		Host.Reset(AdPopcornKit.class, "s_instance");
		Activity activity = Host.Launch("GooglePlay").get();
		AdPopcornKit kit = AdPopcornKit.GetInstance();
		kit.Initialize(activity);
		kit.SetUserID(activity, "player_1");
		// Verifying before any reward list has arrived fails with -1000.
		kit.VerifyReward("rt_1");
		AdPOPcornLauncher.AddReward("Gem", "g1", "Install", "c1", "rt_1", 5);
		AdPOPcornLauncher.AddReward("Gold", "g2", "Play", "c2", "rt_2", 100);
		kit.OpenOfferWall(activity);
		Host.Messages();
		ShadowDialog.getLatestDialog().dismiss();
		Host.Messages();
		// An unknown key fails with -1001. A listed key verifies once with RESULT_GIVEN, and a
		// second try fails with RESULT_NOT_HELD.
		kit.VerifyReward("rt_9");
		kit.VerifyReward("rt_1");
		kit.VerifyReward("rt_1");
		// After ResetRewardList, even the listed rt_2 fails with -1000, as it would before any
		// list.
		kit.ResetRewardList();
		kit.VerifyReward("rt_2");

		assertEquals(Arrays.asList("AdPopcornNativeBinder.OnVerifyFailed(-1000)",
				"AdPopcornNativeBinder.OnAddReward(Gem/sptor/g1/sptor/Install/sptor/c1/sptor/rt_1/sptor/5)",
				"AdPopcornNativeBinder.OnAddReward(Gold/sptor/g2/sptor/Play/sptor/c2/sptor/rt_2/sptor/100)",
				"AdPopcornNativeBinder.OnAddDone()",
				"AdPopcornNativeBinder.OnVerifyFailed(-1001)",
				"AdPopcornNativeBinder.OnVerifySuccess(" + AdPOPcornLauncher.RESULT_GIVEN + ")",
				"AdPopcornNativeBinder.OnVerifyFailed(" + AdPOPcornLauncher.RESULT_NOT_HELD + ")",
				"AdPopcornNativeBinder.OnVerifyFailed(-1000)"), Host.Messages().subList(1, 9));
	}

	@Test
	public void licenceCheckIsRefused()
	{
		GoogleLVL.RequestGoogleLVL(Host.Launch("GooglePlay").get());

		// Entry 1 holds the refusal, with code 561.
		assertEquals("GoogleLVL.ReplyLicenseCheckNotAllow(561)", Host.Messages().get(1));
	}
}
