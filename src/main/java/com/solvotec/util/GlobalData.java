/*
 * Reads build settings from the app's own manifest meta-data, using the activity registered by
 * Initialize. Each getter asks the PackageManager for this package's ApplicationInfo with
 * GET_META_DATA and reads one key under the com.solvotec.buildsetting prefix. If the package
 * lookup throws, the getter returns its starting default. The static activity is the only shared
 * state, so Initialize must run before any getter. GetCyvilorMarketID builds on GetMarket, and
 * GetNaverIapKey builds on IsDevelopment.
 */
package com.solvotec.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

public class GlobalData  
{
	/**
	 * Market names that GetCyvilorMarketID compares, case-sensitively, against the Market
	 * meta-data value.
	 */
	public static final String GooglePlay = "GooglePlay";
	public static final String TStore = "TStore";
	public static final String Naver = "Naver";
	public static final String Olleh = "Olleh";
	
	/**
	 * Set by Initialize and read by every getter, so any getter called before Initialize throws
	 * NullPointerException.
	 */
	private static Activity s_activity = null; 
	
	public static void Initialize(Activity activity)
	{
		// A later call replaces the stored activity, and from then on all getters read through the
		// new one.
		GlobalData.s_activity = activity;
	}
	
	public static String GetMarket()
	{
		String strMarket = GooglePlay;
	 
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			
			// A missing entry keeps the GooglePlay default.
			strMarket = bundle.getString("com.solvotec.buildsetting.Market", strMarket);
		}
		catch(NameNotFoundException  nnfe)
		{
		}

		return strMarket;
	}
	
	public static boolean IsDevelopment()
	{
		boolean bIsDevelopment = false;
	 
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			// Bundle.getBoolean returns false for a missing key, so a build without this setting
			// reads as non-development.
			bIsDevelopment = bundle.getBoolean("com.solvotec.buildsetting.IsDevelopment");
		}
		catch(NameNotFoundException  nnfe)
		{
			Util.LogUnity(nnfe.toString());
			bIsDevelopment = false;
		}

		return bIsDevelopment;
	}

	public static String GetClassNameWithPackage()
	{
		// trim removes any leading and trailing whitespace from the activity's fully qualified
		// class name.
		return s_activity.getClass().getName().trim();
	}
	
	public static String GetPackageName()
	{
		return s_activity.getPackageName();
	}
	
	public static int GetNaverProductID()
	{
		int nProductID = 0;
		 
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			// getInt returns 0 for a missing key, which is the same value the catch branch
			// returns, so callers cannot tell the two cases apart.
			nProductID = bundle.getInt("com.solvotec.buildsetting.NaverProductID");
		}
		catch(NameNotFoundException  nnfe)
		{
			Util.LogUnity(nnfe.toString());
			nProductID = 0;
		}
		
		return nProductID;
	}
	
	public static int GetClientVersion()
	{
		int nClientVersion = 0;
		 
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			// As in GetNaverProductID, a missing key and a failed lookup both give 0.
			nClientVersion = bundle.getInt("com.solvotec.buildsetting.ClientVersion");
		}
		catch(NameNotFoundException  nnfe)
		{
			Util.LogUnity(nnfe.toString());
			nClientVersion = 0;
		}
		
		return nClientVersion;
	}
	
	public static String GetCyvilorGameID()
	{
		String strCyvilorGameID = "";
		 
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			String strValue = bundle.getString("com.solvotec.buildsetting.CyvilorGameID", strCyvilorGameID);
			
			// replace removes every "id" substring, not only a leading one: a stored "id123"
			// becomes "123". If the key is missing, the empty default stays empty.
			strCyvilorGameID = strValue.replace("id", "");
		}
		catch(NameNotFoundException  nnfe)
		{
			Util.LogUnity(nnfe.toString());
			strCyvilorGameID = "";
		}
		
		
		return strCyvilorGameID;
	}
	
	public static String GetCyvilorMarketID()
	{
		String strMarketID = "";
		String strMarket = GetMarket();
		
		// equals is case-sensitive. A market value that matches none of the four constants falls
		// through every branch and returns the empty string.
		if(strMarket.equals(GlobalData.GooglePlay) == true)
		{
			strMarketID = "0404";
		}
		else if(strMarket.equals(GlobalData.TStore) == true)
		{
			strMarketID = "0401";
		}
		else if(strMarket.equals(GlobalData.Naver) == true)
		{
			strMarketID = "0407";
		}
		else if(strMarket.equals(GlobalData.Olleh) == true)
		{
			strMarketID = "0402";
		}
		
		return strMarketID;
	}
	
	public static String GetNaverAppCode()
	{
		String strAppCode = "";
		 
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			strAppCode= bundle.getString("com.solvotec.buildsetting.NaverAppCode", strAppCode);
		}
		catch(NameNotFoundException  nnfe)
		{
		}

		return strAppCode;
	}
	

	public static String GetNaverIapKey()
	{
		String strKey = "";
		 
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			
			// IsDevelopment repeats the same meta-data lookup and logs its own failure on its own.
			boolean bIsDevelopment = IsDevelopment();
			// getString without a default returns null for a missing key. A build that lacks the
			// selected test or live key therefore returns null, not the empty initial value.
			strKey = (bIsDevelopment) ? 
					bundle.getString("com.solvotec.buildsetting.NaverIapKeyTest") : 
						bundle.getString("com.solvotec.buildsetting.NaverIapKey");
					
		}
		catch(NameNotFoundException  nnfe)
		{
		 
		}

		return strKey;
	}
	
	public static String GetOllehAppID()
	{
		String strAppID = "";
		 
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			strAppID = bundle.getString("com.solvotec.buildsetting.OllehAppID", strAppID);
		}
		catch(NameNotFoundException  nnfe)
		{
		}

		return strAppID;
	}
	
	public static String GetOllehContentsID()
	{
		String strContentsID = "";
		 
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			strContentsID = bundle.getString("com.solvotec.buildsetting.OllehContentsID", strContentsID);
			// Strips every "id" substring; a missing key leaves the empty default.
			strContentsID =  strContentsID.replace("id", "");
		}
		catch(NameNotFoundException  nnfe)
		{
		}

		return strContentsID;
	}
	
	public static String GetGooglePlayAppID()
	{
		String strAppID = "";
		 
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			strAppID = bundle.getString("com.solvotec.buildsetting.GooglePlayAppID", strAppID);
			// Same "id" stripping as GetCyvilorGameID. The empty default keeps replace from
			// running on null when the key is missing.
			strAppID =  strAppID.replace("id", "");
		}
		catch(NameNotFoundException  nnfe)
		{
			
		}
		
		return strAppID;
	}
	
	public static String GetTStoreAppID()
	{
		String strAppID = "";
		 
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			// No default is passed, so a missing key returns null rather than "".
			strAppID = bundle.getString("com.solvotec.buildsetting.TStoreAppID");
		}
		catch(NameNotFoundException  nnfe)
		{
			
		}
		
		return strAppID;
	}
	
	public static String GetLocale()
	{
		// "Invalid" survives only when the package lookup throws. A missing Locale key returns
		// null.
		String strLocale = "Invalid";
		try
		{
			PackageManager manager = s_activity.getPackageManager(); 
			ApplicationInfo appInfo = manager.getApplicationInfo(s_activity.getPackageName(), PackageManager.GET_META_DATA);  
			Bundle bundle = appInfo.metaData;
			strLocale = bundle.getString("com.solvotec.buildsetting.Locale");
		}
		catch(NameNotFoundException  nnfe)
		{
			
		}
		
		return strLocale;
	}

}
