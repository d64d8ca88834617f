/*
 * Stand-in for Google Play services' recoverable auth error (see GoogleAuthUtil): the intent asks
 * the user for consent.
 */
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException
{
	private final Intent m_intent;

	public UserRecoverableAuthException(String message, Intent intent)
	{
		super(message);
		m_intent = intent;
	}

	public Intent getIntent()
	{
		return m_intent;
	}
}
