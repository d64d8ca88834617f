/*
 * Stand-in for the Naver IAP SDK's payment activity, not Naver's code: a billing stand-in that
 * answers on the main thread. A payment answers unpaid (onPaymentCanceled); only a test's own
 * AllowPayment call lets the next payment of a product through (onPaymentCompleted, the result
 * JSON holding receipt and nonce, the extra JSON holding the signature). A payment without app
 * code, IAP key or product code answers onError with the store's JSON (code, message).
 */
package com.nhn.android.appstore.iap.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nhn.android.appstore.iap.code.NIAPRequestType;
import com.nhn.android.appstore.iap.code.NIAPResultType;
import com.nhn.android.appstore.iap.result.NIAPResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NIAPActivity extends Activity
{
	public static final String ERROR_INVALID_REQUEST = "ERS100";

	private static final Set<String> s_allowed = new HashSet<String>();
	private static long s_nonce = 0;

	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private String m_appCode = "";
	private String m_iapKey = "";

	/** A test's own call: the next payment of this product is paid. */
	public static void AllowPayment(String productCode)
	{
		s_allowed.add(productCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	protected void initialize(String appCode, String iapKey)
	{
		m_appCode = appCode;
		m_iapKey = iapKey;
	}

	protected void requestPayment(final String productCode, int price, final String extra)
	{
		m_handler.post(new Runnable()
		{
			public void run()
			{
				try
				{
					if (TextUtils.isEmpty(m_appCode) || TextUtils.isEmpty(m_iapKey) || TextUtils.isEmpty(productCode))
					{
						String error = new JSONObject().put("code", ERROR_INVALID_REQUEST).put("message", "invalid payment request").toString();
						onError(new NIAPResult(NIAPRequestType.PAYMENT, NIAPResultType.ERROR, error, extra));
					}
					else if (s_allowed.remove(productCode))
					{
						long nonce = ++s_nonce;
						String receipt = productCode + "." + nonce;
						String result = new JSONObject().put("receipt", receipt).put("nonce", nonce).toString();
						String signature = new JSONObject().put("signature", Integer.toHexString((m_iapKey + receipt).hashCode())).toString();
						onPaymentCompleted(new NIAPResult(NIAPRequestType.PAYMENT, NIAPResultType.SUCCESS, result, signature));
					}
					else
					{
						onPaymentCanceled(new NIAPResult(NIAPRequestType.PAYMENT, NIAPResultType.CANCEL, "{}", extra));
					}
				}
				catch (JSONException e)
				{
					throw new IllegalStateException(e);
				}
			}
		});
	}

	protected void requestProductInfos(ArrayList<String> productCodes)
	{
		final JSONArray infos = new JSONArray();
		for (String code : productCodes)
			infos.put(code);
		m_handler.post(new Runnable()
		{
			public void run()
			{
				onReceivedProductInfos(new NIAPResult(NIAPRequestType.PRODUCT_INFOS, NIAPResultType.SUCCESS, infos.toString(), null));
			}
		});
	}

	public abstract void onPaymentCompleted(NIAPResult result);

	public abstract void onPaymentCanceled(NIAPResult result);

	public abstract void onError(NIAPResult result);

	public abstract void onReceivedProductInfos(NIAPResult result);

	public abstract void onReceivedPaymentSeq(NIAPResult result);

	public abstract void onReceivedReceipt(NIAPResult result);

	public void onReceivedLicenses(NIAPResult result)
	{
	}
}
