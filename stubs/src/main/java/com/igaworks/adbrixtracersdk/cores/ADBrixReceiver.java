/*
 * Stand-in for the AdBrix install-referrer receiver, not its code: it logs what it gets.
 */
package com.igaworks.adbrixtracersdk.cores;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ADBrixReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("ADBrix", "referrer " + intent.getStringExtra("referrer"));
	}
}
