/*
 * Robolectric tests of the T-Store path, each launching the host activity with "TStore". They
 * cover a purchase and use flow, the JSON command each TStoreManager request logs, whether the two
 * converters agree, and how the review page opens. Replies are read from the list that
 * Host.Messages returns. In that list, entry 1 is the open-market reply even after earlier
 * Host.Messages calls.
 */
package com.cyvilor.monpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.skplanet.dodo.IapPlugin;
import com.solvotec.tstore.TSRequestCallback;
import com.solvotec.tstore.TSRequestCommand;
import com.solvotec.tstore.TStoreManager;
import com.solvotec.tstore.helper.TSCommandRequest;
import com.solvotec.tstore.helper.TSCommandRequest.Parameter;
import com.solvotec.tstore.helper.TSConverter;
import com.solvotec.tstore.helper.TSConverterFactory;
import com.solvotec.tstore.helper.TSResponse;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TStoreTest
{
	@Before
	public void setUp() throws Exception
	{
		// Resets TStoreManager's static s_instance through Host before each test, so no manager
		// carries over from the previous test.
		Host.Reset(TStoreManager.class, "s_instance");
	}

	@Test
	public void openPurchaseUseAndClose()
	{
		MPActivity activity = Host.Launch("TStore").get();
		activity.RequestOpenMarket();
		// This purchase comes before AllowPayment, so it gives ReplyPurchaseItemError with
		// CODE_NOT_PAID. The purchase after AllowPayment completes and also sends a receipt and a
		// JSON object reply.
		activity.RequestPurchaseItem("ts_gem", 0);
		Host.Messages();
		IapPlugin.AllowPayment("ts_gem");
		activity.RequestPurchaseItem("ts_gem", 0);
		Host.Messages();
		TStoreManager.GetInstance().RequsetUseItem("ts_gem");
		Host.Messages();
		// A second use of the same item gives ReplyConsumeItemError(0000).
		TStoreManager.GetInstance().RequsetUseItem("ts_gem");
		Host.Messages();
		// Using an item goes through ChangeProductProperties; the plug-in's error reaches Unity.
		new TSRequestCallback(TSRequestCommand.ChangeProductProperties, "subtract_points").onError("req9", "9100", "plugin error");
		activity.RequestCloseMarket();

		List<String> messages = Host.Messages();
		assertEquals(Arrays.asList("CommonNativeBinder.ReplyOpenMarketComplete(Success)",
				"CommonNativeBinder.ReplyPurchaseItemError(" + IapPlugin.CODE_NOT_PAID + ")",
				"CommonNativeBinder.ReplyPurchaseItemComplete(ts_gem)"), messages.subList(1, 4));
		// Receipt and transaction texts vary, so only their shape is matched: a fixed prefix
		// followed by word characters.
		assertTrue(messages.get(4).matches("CommonNativeBinder\\.ReplyPurchaseItemReceipt\\(receipt-ts_gem-\\w+\\)"));
		assertTrue(messages.get(5).matches("CommonNativeBinder\\.ReplyPurchaseItemJsonObject\\(TX\\w+\\)"));
		assertEquals(Arrays.asList("CommonNativeBinder.ReplyConsumeItemComplete(ts_gem)",
				"CommonNativeBinder.ReplyConsumeItemError(0000)", "CommonNativeBinder.ReplyConsumeItemError(9100)"), messages.subList(6, 9));
	}

	@Test
	public void eachCommandIsBuiltWithItsMethodAndSent()
	{
		Host.Launch("TStore").get().RequestOpenMarket();
		Host.Messages();
		TStoreManager store = TStoreManager.GetInstance();
		store.RequestProductInfo();
		store.RequestPurcahsehistory("p1");
		// MonthlyWithdraw sends change_product_properties with the cancel_subscription action, as
		// the third expected JSON line shows.
		store.MonthlyWithdraw("p1");
		store.CheckPurchasability("p1");
		store.AuthItem("p1");
		store.WholeAuthItem();
		Host.Messages();

		StringBuilder sent = new StringBuilder();
		// Keeps only the Unity log lines that start with "Command Json : ". It cuts those 15
		// characters off and turns the trailing " In Eclipse" into a newline, giving one command
		// per line in call order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			if (item.msg.startsWith("Command Json : "))
				sent.append(item.msg.substring(15).replace(" In Eclipse", "\n"));
		assertEquals("{\"method\":\"request_product_info\",\"param\":{\"appid\":\"OA00000001\",\"product_id\":[]}}\n"
				+ "{\"method\":\"request_purchase_history\",\"param\":{\"appid\":\"OA00000001\",\"product_id\":[\"p1\"]}}\n"
				+ "{\"method\":\"change_product_properties\",\"param\":{\"appid\":\"OA00000001\",\"product_id\":[\"p1\"],\"action\":\"cancel_subscription\"}}\n"
				+ "{\"method\":\"check_purchasability\",\"param\":{\"appid\":\"OA00000001\",\"product_id\":[\"p1\"]}}\n"
				+ "{\"method\":\"auth_item\",\"param\":{\"appid\":\"OA00000001\",\"product_id\":[\"p1\"]}}\n"
				+ "{\"method\":\"whole_auth_item\",\"param\":{\"appid\":\"OA00000001\",\"product_id\":[]}}\n", sent.toString());
	}

	@Test
	public void convertersWriteAndReadTheSameJson()
	{
		TSConverter gson = TSConverterFactory.getConverter(TSConverterFactory.GSON);
		TSConverter json = TSConverterFactory.getConverter(TSConverterFactory.JSON_SIMPLE);
		// This makeParam takes the appid, the action and the product ids. The varargs form below
		// takes only the appid and ids. The action key is written last, and only when an action is
		// set.
		TSCommandRequest withAction = TSCommandRequest.makeRequest("change_product_properties",
				Parameter.makeParam("OA01", "subtract_points", new String[] { "p1" }));
		TSCommandRequest withoutAction = TSCommandRequest.makeRequest("auth_item", Parameter.makeParam("OA01", "p1", "p2"));
		assertEquals("{\"method\":\"change_product_properties\",\"param\":{\"appid\":\"OA01\",\"product_id\":[\"p1\"],\"action\":\"subtract_points\"}}",
				gson.toJson(withAction));
		assertEquals(gson.toJson(withAction), json.toJson(withAction));
		assertEquals("{\"method\":\"auth_item\",\"param\":{\"appid\":\"OA01\",\"product_id\":[\"p1\",\"p2\"]}}", gson.toJson(withoutAction));
		assertEquals(gson.toJson(withoutAction), json.toJson(withoutAction));

		String answer = "{\"method\":\"purchase\",\"result\":{\"code\":\"0000\",\"message\":\"ok\",\"txid\":\"T1\","
				+ "\"receipt\":\"R1\",\"count\":2,\"product\":[{\"id\":\"p1\"},{\"id\":\"p2\"}]}}";
		TSResponse read = json.fromJson(answer);
		// Equal toString output, plus the second product's id and a count read as the number 2,
		// show that both converters read nested lists and numbers alike.
		assertEquals(gson.fromJson(answer).toString(), read.toString());
		assertEquals("p2", read.result.product.get(1).id);
		assertEquals(2, read.result.count);
	}

	@Test
	public void reviewPageOpensTStoreOrToastsWhenItIsMissing()
	{
		MPActivity activity = Host.Launch("TStore").get();
		activity.RequestOpenMarket();
		activity.OpenReviewPage();
		Host.Messages();
		// With no package com.skt.skaf.A000Z00040 installed, no page opens and a toast starting
		// "T-Store" appears instead.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("T-Store"));

		PackageInfo tstore = new PackageInfo();
		tstore.packageName = "com.skt.skaf.A000Z00040";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tstore);
		activity.OpenReviewPage();
		Host.Messages();
		Intent review = shadowOf(activity).getNextStartedActivity();
		assertEquals("COLLAB_ACTION", review.getAction());
		// The URI extra is a byte array, so it is turned into a String before comparing.
		assertEquals("PRODUCT_VIEW/0000000001/0", new String(review.getByteArrayExtra("com.skt.skaf.COL.URI")));
	}
}
