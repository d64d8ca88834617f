/*
 * Stand-in for Google Play services' sign-in, not Google's code. The account is the device's
 * Google account (AccountManager, type "com.google"). With none, connect fails with
 * SIGN_IN_REQUIRED and an account-picker resolution to start; with one, connect succeeds. Its
 * callbacks are posted to the main thread, as a real client's are.
 */
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public abstract class StandInClient implements GooglePlayServicesClient
{
	public static final String ACTION_PICK_ACCOUNT = "com.google.android.gms.common.account.CHOOSE_ACCOUNT";
	private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;

	protected final Context m_context;
	private final ConnectionCallbacks m_callbacks;
	private final OnConnectionFailedListener m_failedListener;
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private int m_state = DISCONNECTED;
	protected String m_accountName = null;

	protected StandInClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		m_context = context;
		m_callbacks = callbacks;
		m_failedListener = failedListener;
	}

	public void connect()
	{
		m_state = CONNECTING;
		post(new Runnable()
		{
			public void run()
			{
				Account[] accounts = AccountManager.get(m_context).getAccountsByType("com.google");
				if (accounts.length == 0)
				{
					m_state = DISCONNECTED;
					PendingIntent picker = PendingIntent.getActivity(m_context, 0, new Intent(ACTION_PICK_ACCOUNT), PendingIntent.FLAG_IMMUTABLE);
					m_failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, picker));
				}
				else
				{
					m_accountName = accounts[0].name;
					m_state = CONNECTED;
					m_callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect()
	{
		m_state = DISCONNECTED;
	}

	public boolean isConnected()
	{
		return m_state == CONNECTED;
	}

	public boolean isConnecting()
	{
		return m_state == CONNECTING;
	}

	public void signOut()
	{
		m_accountName = null;
	}

	protected void post(Runnable runnable)
	{
		m_handler.post(runnable);
	}
}
