/*
 * Stand-in for Google Play licensing, not Google's code: no registry serves it, and as a
 * licence-server stand-in it always refuses: checkAccess answers dontAllow(NOT_LICENSED).
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker
{
	public LicenseChecker(Context context, Policy policy, String encodedPublicKey)
	{
	}

	public void checkAccess(LicenseCheckerCallback callback)
	{
		callback.dontAllow(Policy.NOT_LICENSED);
	}

	public void onDestroy()
	{
	}
}
