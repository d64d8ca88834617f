/*
 * Stand-in for the KT Olleh in-app SDK's activity, not KT's code: a billing stand-in that answers
 * on the main thread. A purchase answers unpaid (OnError with a code and a message); only a
 * test's own AllowPurchase call lets the next purchase of an item through (OnResultPurchase with
 * a txid).
 */
package com.kt.olleh.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class KTInAppActivity extends Activity
{
	public static final String CODE_NOT_PAID = "9001";
	public static final String MESSAGE_NOT_PAID = "Purchase not completed";

	private static final Set<String> s_allowed = new HashSet<String>();
	private static int s_transactions = 0;

	private OnInAppListener m_listener = null;

	/** A test's own call: the next purchase of this item is paid. */
	public static void AllowPurchase(String itemID)
	{
		s_allowed.add(itemID);
	}

	public void init(OnInAppListener listener)
	{
		m_listener = listener;
	}

	public void purchase(final String appID, final String itemID)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (s_allowed.remove(itemID))
					m_listener.OnResultPurchase("KT" + (++s_transactions), appID, itemID);
				else
					m_listener.OnError(CODE_NOT_PAID, MESSAGE_NOT_PAID);
			}
		});
	}
}
