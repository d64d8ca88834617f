/*
 * Stand-in for Google Play's billing service, not Google's code. It answers unpaid: billing v3
 * in-app items are supported, nothing is owned, and the purchase screen comes back cancelled.
 * Only a test's own AllowPurchase call lets one purchase of a SKU through; that SKU is then owned
 * until consumed. Bind it where the device would, e.g. with Robolectric's
 * ShadowApplication.setComponentNameAndServiceForBindService.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingServiceStandIn extends IInAppBillingService.Stub
{
	public static final String PURCHASE_SCREEN = "com.android.vending.billing.PURCHASE";
	private static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ITEM_NOT_OWNED = 8;

	private final Context m_context;
	private final Set<String> m_allowed = new HashSet<String>();
	private final Map<String, String> m_owned = new LinkedHashMap<String, String>(); // token -> purchase data
	private int m_orders = 0;

	public BillingServiceStandIn(Context context)
	{
		m_context = context;
	}

	/** A test's own call: the next purchase of this SKU is paid. */
	public void AllowPurchase(String sku)
	{
		m_allowed.add(sku);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return apiVersion >= 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle bundle = new Bundle();
		Intent screen = new Intent(PURCHASE_SCREEN).putExtra("sku", sku).putExtra("packageName", packageName)
				.putExtra("developerPayload", developerPayload);
		bundle.putInt("RESPONSE_CODE", OK);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(m_context, 0, screen,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return bundle;
	}

	/** What the purchase screen started from a buy intent returns to the activity. */
	public Instrumentation.ActivityResult AnswerPurchaseScreen(Intent screen) throws JSONException
	{
		String sku = screen.getStringExtra("sku");
		Intent data = new Intent();
		if (!m_allowed.remove(sku))
		{
			data.putExtra("RESPONSE_CODE", USER_CANCELED);
			return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, data);
		}
		String token = "token-" + (++m_orders) + "-" + sku;
		String purchase = new JSONObject().put("orderId", "order." + m_orders)
				.put("packageName", screen.getStringExtra("packageName")).put("productId", sku)
				.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
				.put("developerPayload", screen.getStringExtra("developerPayload")).put("purchaseToken", token).toString();
		m_owned.put(token, purchase);
		data.putExtra("RESPONSE_CODE", OK);
		data.putExtra("INAPP_PURCHASE_DATA", purchase);
		data.putExtra("INAPP_DATA_SIGNATURE", Sign(purchase));
		return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		ArrayList<String> data = new ArrayList<String>(m_owned.values());
		ArrayList<String> signatures = new ArrayList<String>();
		for (String purchase : data)
			signatures.add(Sign(purchase));
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", OK);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return m_owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
	}

	private static String Sign(String purchase)
	{
		return Integer.toHexString(purchase.hashCode());
	}
}
