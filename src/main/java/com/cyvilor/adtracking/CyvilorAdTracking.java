/*
 * Wraps several ad and analytics SDKs behind activity-style lifecycle calls. The Context
 * constructor fills the static TrackingProperty fields from app resources, keyed by a device UUID
 * and the default locale's country. OnCreate then posts conversion data on background threads,
 * initialises InMobi and registers this receiver. OnResume and OnPause start and end AdBrix
 * sessions and report Facebook app activation, and OnDestroy unregisters the receiver. OnCreate
 * must follow the Context constructor, since the no-argument constructor leaves mContext null.
 */
package com.cyvilor.adtracking;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.facebook.AppEventsLogger;
import com.igaworks.adbrixtracersdk.cores.ADBrixReceiver;
import com.igaworks.adbrixtracersdk.interfaces.ADBrixManager;
import com.inmobi.commons.InMobi;
import com.inmobi.commons.analytics.androidsdk.IMAdTrackerReceiver;

import java.util.Locale;
import java.util.UUID;

/**
 * Registered at runtime by OnCreate for the install referrer broadcast, which it hands on to the
 * InMobi and AdBrix receivers. One instance is tied to one Context held in a field.
 */
public class CyvilorAdTracking extends BroadcastReceiver 
{
	final static private String TAG = "CyvilorAdTracking";
	
	final static private String CYVILOR_URL = "http://b.tracking.example:8888/d.aspx";							// Tracking server URL.
	final static private String JUMPTAP_URL = "http://sa.jumptap.com/a/conversion";			// JumpTap Ad URL. 
	
	private Context mContext = null;

	/**
	 * The "" + prefix below turns a null return into the text "null", so hashCode still works; for
	 * example, a null device ID hashes as "null", and the same three values always give the same
	 * string.
	 */
	private String CreateUUID(Context context)
	{
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);				
		 
		final String tmDevice, tmSerial, androidId;
		 
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		
		// The high 64 bits come from the ANDROID_ID hash, the low 64 bits from the device ID hash
		// shifted into the upper 32 bits, ORed with the SIM serial hash as an unsigned 32 bits.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		return deviceUuid.toString();
	}
	
	public CyvilorAdTracking(){		
	}

	/**
	 * Loads the shared configuration as soon as the instance is built, so the param builders read
	 * values set here; a second instance overwrites the same static fields.
	 */
	public CyvilorAdTracking(Context context)
	{
		mContext = context;
		
		// The country is lowercased, e.g. "KR" becomes "kr"; an empty country gives an empty c
		// parameter.
		TrackingProperty.LoadProperty(mContext, CreateUUID(mContext), Locale.getDefault().getCountry().toLowerCase());		
	}
	
	/**
	 * Values are joined raw, without encoding; HttpCall.Send later splits them on & and = and
	 * drops any pair that does not split into exactly two parts.
	 */
	public String getJumpTapParams() {
		return "hid=" + TrackingProperty.UniqueDeviceID + "&app=" + TrackingProperty.PackageName + "&event=Download";
	}
		
	public String getCyvilorParams() {
		return "g=" + TrackingProperty.CyvilorTracking_GameId +
						 "&u=" + TrackingProperty.UniqueDeviceID + 
						 "&p=" + TrackingProperty.CyvilorTracking_PlatformId +
						 "&c=" + TrackingProperty.CountryCode;
	}
	
	/**
	 * Returns at once; the request runs on a new thread so network work stays off the caller's
	 * thread, and a failure is only printed inside HttpCall.Send, never reported back here.
	 */
	public void SendHttp(final String url, final String params, final String methodType)
	{		
		Thread Sync = new Thread() 
		{ 
			public void run() 
			{
				Log.i(TAG, "SendHttp - start url=" + url + ", params=" + params + ", methodType=" + methodType);
				
				HttpCall.Send(url,params,methodType);
				
				Log.i(TAG, "SendHttp - end");
			} 
        };
		Sync.start();
	}
	
	public void OnCreate()
	{
		// Each integration is gated on its own setting, so a missing or empty resource simply
		// skips that step.
		if(TrackingProperty.CyvilorTracking_GameId != null && TrackingProperty.CyvilorTracking_GameId.length() > 0)
			SendHttp(CYVILOR_URL, getCyvilorParams(),"POST");
		
		if(TrackingProperty.InMobiId != null && TrackingProperty.InMobiId.length() > 0)
			InMobi.initialize((Activity)mContext, TrackingProperty.InMobiId);
		
		if(TrackingProperty.bUseJumpTap)
			SendHttp(JUMPTAP_URL, getJumpTapParams(),"POST");
		
		// OnDestroy must be called on this same instance to unregister, or the Context keeps the
		// receiver registered.
		mContext.registerReceiver(this, new IntentFilter("com.android.vending.INSTALL_REFERRER"));
		
		Log.i(TAG, "OnCreate finished!!!");
	}
			
	public void OnPause()
	{
		// Pairs with OnResume, which opens the AdBrix session that this call closes.
		if(TrackingProperty.bUseAdBrix)
			ADBrixManager.endSession();
	}
	
	public void OnResume()
	{
		if(TrackingProperty.FacebookId != null && TrackingProperty.FacebookId.length() > 0)
			AppEventsLogger.activateApp(mContext, TrackingProperty.FacebookId);
		
		if(TrackingProperty.bUseAdBrix)
			ADBrixManager.startSession(mContext);
	}
	
	public void OnDestroy()
	{
		mContext.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Each SDK receiver below is created fresh per broadcast and gets the same intent and
		// context.
		Log.i(TAG, "BroadcastReceiver action=" + intent.getAction());
		
		String action = intent.getAction();
		if (action.equals("com.android.vending.INSTALL_REFERRER")) {
		    
			Log.i(TAG, "BroadcastReceiver INSTALL_REFERRER!!!");
			
			new IMAdTrackerReceiver().onReceive(context, intent);
			new ADBrixReceiver().onReceive(context, intent);
		               
		}
	}
	
}// class
