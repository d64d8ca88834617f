/*
 * Stand-in for the AdBrix tracker, not its code: it logs what it gets.
 */
package com.igaworks.adbrixtracersdk.interfaces;

import android.content.Context;
import android.util.Log;

public class ADBrixManager
{
	public static final String TAG = "ADBrix";

	public static void startSession(Context context)
	{
		Log.i(TAG, "startSession " + context.getPackageName());
	}

	public static void endSession()
	{
		Log.i(TAG, "endSession");
	}
}
