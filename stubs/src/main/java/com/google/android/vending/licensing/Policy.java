/*
 * Stand-in for Google Play licensing's policy (see LicenseChecker): the reason a check refuses.
 */
package com.google.android.vending.licensing;

public interface Policy
{
	int NOT_LICENSED = 0x0231;
}
