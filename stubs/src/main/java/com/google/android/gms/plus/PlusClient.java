/*
 * Stand-in for Google+'s client (see com.google.android.gms.common.StandInClient): the person's id
 * is made from the signed-in account.
 */
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.StandInClient;
import com.google.android.gms.plus.model.people.Person;

public class PlusClient extends StandInClient
{
	public interface OnAccessRevokedListener
	{
		void onAccessRevoked(ConnectionResult status);
	}

	private PlusClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		super(context, callbacks, failedListener);
	}

	public String getAccountName()
	{
		return m_accountName;
	}

	public Person getCurrentPerson()
	{
		// With no account name, as before connect or after clearDefaultAccount, this throws
		// NullPointerException, while the public client returns null when no profile is available.
		final String id = Integer.toString(m_accountName.hashCode() & 0x7fffffff);
		return new Person()
		{
			public String getId()
			{
				return id;
			}
		};
	}

	public void clearDefaultAccount()
	{
		m_accountName = null;
	}

	public void revokeAccessAndDisconnect(final OnAccessRevokedListener listener)
	{
		clearDefaultAccount();
		disconnect();
		post(new Runnable()
		{
			public void run()
			{
				listener.onAccessRevoked(new ConnectionResult(ConnectionResult.SUCCESS, null));
			}
		});
	}

	public static class Builder
	{
		private final PlusClient m_client;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			m_client = new PlusClient(context, callbacks, failedListener);
		}

		public Builder setActions(String... actions)
		{
			return this;
		}

		public Builder setScopes(String... scopes)
		{
			return this;
		}

		public PlusClient build()
		{
			return m_client;
		}
	}
}
