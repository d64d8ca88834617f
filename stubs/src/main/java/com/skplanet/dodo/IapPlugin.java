/*
 * Stand-in for the T-Store IAP plugin, not SK planet's code: a billing stand-in that reads the
 * requests it gets and answers on the main thread in the plugin's JSON form. It answers unpaid:
 * a payment gets a non-success code, and commands succeed with what is owned, which is nothing.
 * Only a test's own AllowPayment call lets the next payment of a product through (code "0000",
 * the product id, a txid and a receipt); that product is then owned until it is used.
 */
package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IapPlugin
{
	public static final String CODE_NOT_PAID = "9100";

	public interface RequestCallback
	{
		void onResponse(IapResponse data);

		void onError(String identifier, String code, String msg);
	}

	private static final Set<String> s_allowed = new HashSet<String>();
	private static final Set<String> s_owned = new HashSet<String>();
	private static int s_requests = 0;

	private final Handler m_handler = new Handler(Looper.getMainLooper());

	/** A test's own call: the next payment of this product is paid. */
	public static void AllowPayment(String productId)
	{
		s_allowed.add(productId);
	}

	public static IapPlugin getPlugin(Context context, String mode)
	{
		return new IapPlugin();
	}

	public Bundle sendPaymentRequest(String params, final RequestCallback callback)
	{
		String productId = "";
		for (String pair : params.split("&"))
			if (pair.startsWith("product_id="))
				productId = pair.substring("product_id=".length());

		String requestId = "req" + (++s_requests);
		JSONObject result = new JSONObject();
		try
		{
			if (s_allowed.remove(productId))
			{
				s_owned.add(productId);
				result.put("code", "0000").put("message", "purchased").put("txid", "TX" + requestId)
						.put("receipt", "receipt-" + productId + "-" + requestId)
						.put("product", new JSONArray().put(new JSONObject().put("id", productId)));
			}
			else
			{
				result.put("code", CODE_NOT_PAID).put("message", "payment not completed");
			}
			Answer(callback, new JSONObject().put("method", "purchase").put("result", result).toString());
		}
		catch (JSONException e)
		{
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putString("req.id", requestId);
		return bundle;
	}

	public Bundle sendCommandRequest(String json, final RequestCallback callback)
	{
		String requestId = "req" + (++s_requests);
		try
		{
			JSONObject request = new JSONObject(json);
			JSONObject param = request.getJSONObject("param");
			JSONArray ids = param.optJSONArray("product_id");
			JSONArray products = new JSONArray();
			int count = 0;
			for (int i = 0; ids != null && i < ids.length(); i++)
			{
				String id = ids.getString(i);
				products.put(new JSONObject().put("id", id));
				if (s_owned.contains(id))
				{
					count++;
					if ("subtract_points".equals(param.optString("action")))
						s_owned.remove(id);
				}
			}
			JSONObject result = new JSONObject().put("code", "0000").put("message", "success")
					.put("count", count).put("product", products);
			Answer(callback, new JSONObject().put("method", request.getString("method")).put("result", result).toString());
		}
		catch (JSONException e)
		{
			callback.onError(requestId, "-1", "malformed request: " + e.getMessage());
		}
		Bundle bundle = new Bundle();
		bundle.putString("req.id", requestId);
		return bundle;
	}

	public void exit()
	{
		m_handler.removeCallbacksAndMessages(null);
	}

	private void Answer(final RequestCallback callback, final String json)
	{
		m_handler.post(new Runnable()
		{
			public void run()
			{
				callback.onResponse(new IapResponse(json));
			}
		});
	}
}
