/*
 * Drives NIAPUnityPluginActivity directly. A payment let through by NIAPActivity.AllowPayment and
 * a product-info request each reach Unity as one string, with fields joined by "(*^o^*)". Error
 * and result messages appear as toasts.
 */
package com.nhn.android.appstore.iap.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvilor.monpa.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NIAPUnityPluginActivityTest
{
	@Test
	public void storeCallbacksReachUnityAsDelimitedStrings()
	{
		NIAPUnityPluginActivity activity = Robolectric.buildActivity(NIAPUnityPluginActivity.class).setup().get();
		activity.initialize("MONPA", "naverkey");
		NIAPActivity.AllowPayment("nv_gem");
		activity.requestPayment("nv_gem", 1000, "");
		activity.requestProductInfos(new String[] { "nv_gem", "nv_gold" });

		List<String> messages = Host.Messages();
		// The payment reply carries 100, 0, a receipt JSON with a numeric nonce, and a signature
		// JSON.
		assertTrue(messages.get(0), messages.get(0).matches("NIAPUnityPlugin\\.onPaymentCompleted\\(100\\(\\*\\^o\\^\\*\\)0\\(\\*\\^o\\^\\*\\)"
				+ "\\{\"receipt\":\"nv_gem\\.\\d+\",\"nonce\":\\d+\\}\\(\\*\\^o\\^\\*\\)\\{\"signature\":\"\\w+\"\\}\\)"));
		assertEquals("NIAPUnityPlugin.onReceivedProductInfos(200(*^o^*)0(*^o^*)[\"nv_gem\",\"nv_gold\"](*^o^*))", messages.get(1));

		activity.showErrorMessage("100", "{\"code\":\"ERS100\",\"message\":\"bad request\"}");
		// The error toast shows only the message field of the error JSON.
		assertEquals("bad request", ShadowToast.getTextOfLatestToast());
		activity.showResultMessage("100", "0", "{}", "");
		assertEquals("[ Success ]\n요청타입 : Payment\n결과 : {}", ShadowToast.getTextOfLatestToast());
	}
}
