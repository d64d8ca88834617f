/*
 * Writes info-level logcat messages under the "Unity" tag, with a fixed suffix appended.
 */
package com.solvotec.util;

import android.util.Log;

public class Util
{
	public static void LogUnity(String strMessage)
	{
		Log.i("Unity", strMessage+" In Eclipse");
	}
}
