/*
 * Relays Google Play license check outcomes to Unity. Each of the three callbacks wraps its code
 * in a CheckRunnable and posts it to the owner activity's UI thread. There the code is logged and
 * sent as a decimal string to the Unity object GoogleLVL, with a different method name for allow,
 * dontAllow and application error.
 */
package com.solvotec.playlicense;

import android.app.Activity;
import android.util.Log;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.unity3d.player.UnityPlayer;

class MyLicenseCheckerCallback implements LicenseCheckerCallback {
	private Activity m_ownerActivity = null;
	
	public MyLicenseCheckerCallback(Activity ownerActivity) {
		m_ownerActivity = ownerActivity;
	}
	
    @Override
    public void allow(int reason) {
    	Runnable allowRunnable = new CheckRunnable(reason) {
			@Override
			public void run() {
				Log.i("Unity", String.format("LVL Check Allow : %d", m_reason));
				UnityPlayer.UnitySendMessage("GoogleLVL", "ReplyLicenseCheckAllow", Integer.toString(m_reason));
			}
    	};
    	
    	// Posting to the UI thread keeps the log and the Unity message off the thread the checker
    	// calls back on.
    	m_ownerActivity.runOnUiThread(allowRunnable);
    }

    @Override
    public void dontAllow(int reason) {
    	Runnable allowRunnable = new CheckRunnable(reason) {
			@Override
			public void run() {
				Log.i("Unity", String.format("LVL Check dontAllow : %d", m_reason));
				UnityPlayer.UnitySendMessage("GoogleLVL", "ReplyLicenseCheckNotAllow", Integer.toString(m_reason));
			}
    	};
    	
    	m_ownerActivity.runOnUiThread(allowRunnable);
    }

    @Override
    public void applicationError(int errorCode) {
    	// The error code travels in m_reason, just like the policy reasons in the two callbacks
    	// above.
    	Runnable allowRunnable = new CheckRunnable(errorCode) {
			@Override
			public void run() {
				Log.i("Unity", String.format("LVL Check Application Error : %d", m_reason));
				UnityPlayer.UnitySendMessage("GoogleLVL", "ReplyLicenseCheckApplicationError", Integer.toString(m_reason));
			}
    	};
    	
    	m_ownerActivity.runOnUiThread(allowRunnable);
    }
}
