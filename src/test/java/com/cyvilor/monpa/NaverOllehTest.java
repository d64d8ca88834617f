/*
 * Runs Naver and Olleh purchases through MPActivity. The test helper starts the store activity
 * MPActivity asked for, lets it finish, and hands its result back. The Unity replies are then
 * checked by index. Each launch adds its own push message, so indexes count messages from every
 * launch in the test.
 */
package com.cyvilor.monpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.kt.olleh.inapp.KTInAppActivity;
import com.nhn.android.appstore.iap.payment.NIAPActivity;
import com.solvotec.naver.NaverIapActivity;
import com.solvotec.olleh.OllehIapActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NaverOllehTest
{
	/** Plays the host: starts the store activity MPActivity asked for and hands its result back. */
	private static void Purchase(MPActivity activity, String sku, Class<? extends Activity> store)
	{
		activity.RequestPurchaseItem(sku, 1000);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// setup runs the store activity through create, start and resume, and that is where it
		// handles the purchase.
		Activity storeActivity = Robolectric.buildActivity(store, started.intent).setup().get();
		Host.Messages();
		// The store activity must have finished itself before its result code and intent can be
		// passed back.
		assertTrue(storeActivity.isFinishing());
		shadowOf(activity).receiveResult(started.intent, shadowOf(storeActivity).getResultCode(), shadowOf(storeActivity).getResultIntent());
	}

	@Test
	public void naverOpensOnlyWithAKey()
	{
		Host.Launch("Naver").get().RequestOpenMarket();
		Host.Setting("NaverIapKey", "");
		Host.Launch("Naver").get().RequestOpenMarket();

		List<String> messages = Host.Messages();
		assertEquals("CommonNativeBinder.ReplyOpenMarketComplete()", messages.get(1));
		// Index 2 is the second launch's push message, and index 3 is the failed open that follows
		// the empty NaverIapKey.
		assertEquals("CommonNativeBinder.ReplyOpenMarketError(Failed)", messages.get(3));
	}

	@Test
	public void naverPurchaseUnpaidPaidAndSdkError()
	{
		MPActivity activity = Host.Launch("Naver").get();
		activity.RequestOpenMarket();
		Purchase(activity, "nv_gem", NaverIapActivity.class);
		NIAPActivity.AllowPayment("nv_gem");
		Purchase(activity, "nv_gem", NaverIapActivity.class);
		// An empty SKU makes the Naver SDK answer with ERROR_INVALID_REQUEST.
		Purchase(activity, "", NaverIapActivity.class);

		List<String> messages = Host.Messages();
		// Index 1 holds the open-market reply. The unpaid purchase gives -1, and the paid one then
		// gives complete, receipt and a JSON object with receipt and nonce.
		assertEquals(Arrays.asList("CommonNativeBinder.ReplyPurchaseItemError(-1)",
				"CommonNativeBinder.ReplyPurchaseItemComplete(nv_gem)"), messages.subList(2, 4));
		assertTrue(messages.get(4).matches("CommonNativeBinder\\.ReplyPurchaseItemReceipt\\(\\w+\\)"));
		assertTrue(messages.get(5).matches("CommonNativeBinder\\.ReplyPurchaseItemJsonObject\\(\\{\"receipt\":\"nv_gem\\.\\d+\",\"nonce\":\\d+\\}\\)"));
		assertEquals("CommonNativeBinder.ReplyPurchaseItemError(" + NIAPActivity.ERROR_INVALID_REQUEST + ")", messages.get(6));
	}

	@Test
	public void ollehPurchaseUnpaidAndPaid()
	{
		MPActivity activity = Host.Launch("Olleh").get();
		activity.RequestOpenMarket();
		Purchase(activity, "ol_gem", OllehIapActivity.class);
		KTInAppActivity.AllowPurchase("ol_gem");
		Purchase(activity, "ol_gem", OllehIapActivity.class);

		List<String> messages = Host.Messages();
		assertEquals(Arrays.asList("CommonNativeBinder.ReplyOpenMarketComplete()",
				"CommonNativeBinder.ReplyPurchaseItemError(" + KTInAppActivity.MESSAGE_NOT_PAID + ")",
				"CommonNativeBinder.ReplyPurchaseItemComplete(ol_gem)"), messages.subList(1, 4));
		// Unlike Naver, a paid Olleh purchase sends no receipt message. The JSON object comes
		// straight after complete.
		assertTrue(messages.get(4).matches("CommonNativeBinder\\.ReplyPurchaseItemJsonObject\\(KT\\d+\\)"));
	}
}
