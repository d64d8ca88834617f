/*
 * Drives MPActivity on the GooglePlay market against BillingServiceStandIn, which is bound for the
 * Play Store's component, and checks the messages sent to Unity. Host.Messages returns every
 * message since launch. Index 0 is the launch's push registration message, so the expected lists
 * start at index 1.
 */
package com.cyvilor.monpa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.BillingServiceStandIn;
import com.solvotec.inappbilling.IABHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest
{
	private final Application m_app = RuntimeEnvironment.getApplication();
	private final BillingServiceStandIn m_billing = new BillingServiceStandIn(m_app);

	@Before
	public void setUp() throws Exception
	{
		// IABHelper is a process-wide singleton, so without this a bound service from an earlier
		// test would carry over.
		Host.Reset(IABHelper.class, "s_instance");
	}

	/** Plays the purchase screen: its answer comes back to the activity as the device hands it. */
	private void Purchase(MPActivity activity, String sku) throws Exception
	{
		// Runs queued main-thread work, such as the service connection callback, before the
		// purchase starts.
		shadowOf(getMainLooper()).idle();
		activity.RequestPurchaseItem(sku, 1000);
		// The request code recorded for the purchase screen is the one the activity must get back
		// for its result to reach the billing helper.
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		Intent screen = shadowOf(m_app).getNextStartedActivity();
		assertEquals(BillingServiceStandIn.PURCHASE_SCREEN, screen.getAction());
		Instrumentation.ActivityResult result = m_billing.AnswerPurchaseScreen(screen);
		activity.onActivityResult(request.requestCode, result.getResultCode(), result.getResultData());
	}

	/**
	 * gem_10 is bought once before it is allowed, which reports error 1, and then again to
	 * completion, which gives complete, receipt and JSON messages at indexes 3 to 5. Indexes 7 and
	 * 8 are not checked. The inventory joins the owned SKUs with "/sptor/". The first consume
	 * succeeds and removes gem_10 from the known purchases, so the second reports 8. Closing the
	 * market unbinds one service connection.
	 */
	@Test
	public void openPurchaseInventoryConsumeAndClose() throws Exception
	{
		shadowOf(m_app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "BillingService"), m_billing);
		MPActivity activity = Host.Launch("GooglePlay").get();
		activity.RequestOpenMarket();
		Purchase(activity, "gem_10");
		m_billing.AllowPurchase("gem_10");
		Purchase(activity, "gem_10");
		m_billing.AllowPurchase("pack_starter");
		Purchase(activity, "pack_starter");
		activity.RequestInventory();
		activity.RequestConsumeItem("gem_10");
		activity.RequestConsumeItem("gem_10");
		activity.RequestCloseMarket();

		List<String> messages = Host.Messages();
		assertEquals(Arrays.asList("CommonNativeBinder.ReplyOpenMarketComplete(Setup successful (response: 0))",
				"CommonNativeBinder.ReplyPurchaseItemError(1)",
				"CommonNativeBinder.ReplyPurchaseItemComplete(gem_10)"), messages.subList(1, 4));
		assertTrue(messages.get(4).matches("CommonNativeBinder\\.ReplyPurchaseItemReceipt\\(\\w+\\)"));
		assertTrue(messages.get(5).startsWith("CommonNativeBinder.ReplyPurchaseItemJsonObject({"));
		assertTrue(messages.get(5).contains("\"productId\":\"gem_10\""));
		assertEquals("CommonNativeBinder.ReplyPurchaseItemComplete(pack_starter)", messages.get(6));
		assertEquals(Arrays.asList("CommonNativeBinder.SetInventory(gem_10/sptor/pack_starter)",
				"CommonNativeBinder.ReplyInventoryComplete(0)",
				"CommonNativeBinder.ReplyConsumeItemComplete(gem_10)",
				"CommonNativeBinder.ReplyConsumeItemError(8)"), messages.subList(9, 13));
		assertEquals(1, shadowOf(m_app).getUnboundServiceConnections().size());
	}

	@Test
	public void withoutBillingServiceOpenAndPurchaseAnswerErrors()
	{
		// bindService then returns false, so setup reports 3 at once and the service stays null.
		// The purchase and inventory calls that follow report 3 for the same reason.
		shadowOf(m_app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
		MPActivity activity = Host.Launch("GooglePlay").get();
		activity.RequestOpenMarket();
		activity.RequestPurchaseItem("gem_10", 1000);
		activity.RequestInventory();

		assertEquals(Arrays.asList("CommonNativeBinder.ReplyOpenMarketError(3)",
				"CommonNativeBinder.ReplyPurchaseItemError(3)",
				"CommonNativeBinder.ReplyInventoryError(3)"), Host.Messages().subList(1, 4));
	}
}
