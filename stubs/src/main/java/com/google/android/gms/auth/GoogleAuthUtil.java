/*
 * Stand-in for Google Play services' token source, not Google's code: the token is made from a
 * Google account of the device and the scope.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil
{
	public static String getToken(Context context, String accountName, String scope) throws IOException, UserRecoverableAuthException, GoogleAuthException
	{
		// Never throws UserRecoverableAuthException, unlike Play services.
		for (Account account : AccountManager.get(context).getAccountsByType("com.google"))
			if (account.name.equals(accountName))
				return "token-" + Integer.toHexString((accountName + " " + scope).hashCode());
		throw new GoogleAuthException("BadUsername");
	}
}
