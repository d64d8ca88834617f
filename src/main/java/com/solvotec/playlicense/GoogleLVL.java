package com.solvotec.playlicense;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class GoogleLVL
{
	static String BASE64_PUBLIC_KEY = "";
	static byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0 };
	
	private LicenseCheckerCallback m_licenseCheckerCallback;
	private LicenseChecker m_checker;
	
	/**
	 * Entry point that checks the calling activity's own package with the class's static key and
	 * salt.
	 */
	public static void RequestGoogleLVL(Activity mainActivity)
	{
		GetInstance().Check(mainActivity, mainActivity.getPackageName(), BASE64_PUBLIC_KEY, SALT);
	}
	
	private GoogleLVL()
	{
		
	}

	private static GoogleLVL s_instance = null;
	/**
	 * Lazily creates the shared instance on the first call and returns that same instance
	 * afterwards.
	 */
	public static GoogleLVL GetInstance()
	{
		if (s_instance == null) {
			s_instance = new GoogleLVL();
		}
		
		return s_instance;
	}
	
	public byte[] GetSALT() { return SALT; }
	public String GetPublicKey() { return BASE64_PUBLIC_KEY; }
	
	public void Check(Activity mainActivity, String packageName, String publicKey, byte[] salt)
	{
		// Only the first call builds the checker and callback. Later calls reuse them, so their
		// activity, package name, key and salt arguments are not applied.
		if (m_checker == null ) {
			Log.i("Unity", "LVL Initialize..");
			m_licenseCheckerCallback = new MyLicenseCheckerCallback(mainActivity);
		    TelephonyManager tm = (TelephonyManager)mainActivity.getSystemService(Context.TELEPHONY_SERVICE); 
		    String deviceID = tm.getDeviceId();
		    
		    Log.i("Unity", "DeviceID : " + deviceID);
		    Log.i("Unity", "PackageName : " + packageName);
		    
			m_checker = new LicenseChecker(
         		   mainActivity, new ServerManagedPolicy(mainActivity,
         		   new AESObfuscator(salt, packageName, deviceID)),
         		   publicKey);
		}
		
		m_checker.checkAccess(m_licenseCheckerCallback);
	}
	
	public void Destroy()
	{
        if (m_checker != null)
            m_checker.onDestroy();
	}
}
