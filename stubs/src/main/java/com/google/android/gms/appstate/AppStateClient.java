/*
 * Stand-in for Google Play's app state client (see com.google.android.gms.common.StandInClient).
 */
package com.google.android.gms.appstate;

import android.content.Context;

import com.google.android.gms.common.StandInClient;

public class AppStateClient extends StandInClient
{
	private AppStateClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		super(context, callbacks, failedListener);
	}

	public static class Builder
	{
		private final AppStateClient m_client;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			m_client = new AppStateClient(context, callbacks, failedListener);
		}

		/**
		 * Discards the scopes, unlike Google Play services, whose builder requests them.
		 */
		public Builder setScopes(String... scopes)
		{
			return this;
		}

		public AppStateClient create()
		{
			return m_client;
		}
	}
}
