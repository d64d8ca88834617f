/*
 * Stand-in for Google Play services' connection result (see StandInClient).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult
{
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
	public static final int SIGN_IN_REQUIRED = 4;
	public static final int INVALID_ACCOUNT = 5;
	public static final int RESOLUTION_REQUIRED = 6;
	public static final int NETWORK_ERROR = 7;
	public static final int INTERNAL_ERROR = 8;
	public static final int SERVICE_INVALID = 9;
	public static final int LICENSE_CHECK_FAILED = 11;
	public static final int DATE_INVALID = 12;

	private final int m_errorCode;
	private final PendingIntent m_resolution;

	public ConnectionResult(int errorCode, PendingIntent resolution)
	{
		m_errorCode = errorCode;
		m_resolution = resolution;
	}

	public int getErrorCode()
	{
		return m_errorCode;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
	{
		// The public class returns quietly when there is no resolution, but this stub throws
		// SendIntentException.
		if (m_resolution == null)
			throw new IntentSender.SendIntentException("no resolution for error " + m_errorCode);
		activity.startIntentSenderForResult(m_resolution.getIntentSender(), requestCode, null, 0, 0, 0);
	}
}
