/*
 * Stand-in for Google Play games' sign-out listener (see GamesClient).
 */
package com.google.android.gms.games;

public interface OnSignOutCompleteListener
{
	void onSignOutComplete();
}
