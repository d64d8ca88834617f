/*
 * Stand-in for Facebook's app events logger, not its code: it logs what it gets.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger
{
	/**
	 * Only logs here. Facebook's activateApp reports the activation to Facebook.
	 */
	public static void activateApp(Context context, String applicationId)
	{
		Log.i("Facebook", "activateApp " + applicationId);
	}
}
