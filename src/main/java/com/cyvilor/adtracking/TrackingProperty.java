/*
 * Holds the tracking configuration in static fields shared by the whole process, read by name from
 * the app's own string and bool resources. LoadProperty(Context, String, String) must run before
 * any lookup, since it sets mContext and mRes, which every getter uses; it also stores the device
 * id and country passed in. A missing string key leaves its field null, and a missing bool key
 * falls back to a default with a warning. When debug logging is on, every loaded value is written
 * to the log.
 */
package com.cyvilor.adtracking;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class TrackingProperty {
	
    static final String Tag = "TrackingProperty";
    
    static Context mContext = null;

    static Resources mRes;
    
    public static boolean bShowDebugLog = false;
    
    public static String PackageName = null;
    public static String AppName = null;
    public static String CyvilorTracking_GameId = null;
    public static String CyvilorTracking_PlatformId = null;
    /**
     * Placeholders that hold only until LoadProperty overwrites this field and CountryCode with
     * the caller's values.
     */
    public static String UniqueDeviceID = "UDID";
    public static String CountryCode = "kr";
    
    public static String FacebookId = null;
    public static String InMobiId = null;
    
    public static boolean bUseJumpTap = false;
    
    public static boolean bUseAdBrix = false;
    
    public TrackingProperty() {
        Log.w(Tag, "Init");
    }

    public static void LoadProperty(Context ctx, String UniqueDeviceID, String CountryCode) {    	
    	// Stores the application context, not the one passed in, so this static field does not
    	// reference the caller's Activity.
    	mContext = ctx.getApplicationContext();
    	
    	mRes = mContext.getResources();

    	TrackingProperty.UniqueDeviceID = UniqueDeviceID;
    	TrackingProperty.CountryCode = CountryCode;    	
    	
    	LoadProperty();
    }

    
    private static void LoadProperty() {    	
    	// about application
    	PackageName = mContext.getPackageName();
    	// Falls back to the package name when no app_name string resource exists.
    	AppName = getString("app_name", mContext.getPackageName());
    	
    	// about tracking system property
        CyvilorTracking_GameId = getString("CyvilorTracking_GameId");
        CyvilorTracking_PlatformId = getString("CyvilorTracking_PlatformId");
        
        FacebookId = getString("FacebookId");
        InMobiId = getString("InMobiId");
        
        bUseJumpTap = getBoolean("bUseJumpTap", false);
        
        bUseAdBrix =  getBoolean("bUseAdBrix", false);
        
        // Defaults to true, so the debug dump runs unless bTrackingShowDebugLog is defined as
        // false.
        bShowDebugLog = getBoolean("bTrackingShowDebugLog", true);
        if(bShowDebugLog)
        	DebugLog();
    }
    
	/**
	 * Returns null when no string resource of that name exists, which OnCreate and OnResume treat
	 * like an empty setting.
	 */
	private static String getString(String key) {
		
		int id = GetResourceId(key,"string");
		String setting = null;
		if(id != 0)
			setting = mRes.getString(id);
		
	   return setting;
	}

	private static String getString(String key, String defaultval) {
		int id = GetResourceId(key,"string");
		String setting = defaultval;
		if(id != 0)
			setting = mRes.getString(id);
		
	   return setting;
	}

	private static boolean getBoolean(String key, boolean defaultval) {
		int id = GetResourceId(key,"bool");
		boolean setting = defaultval;
		if(id != 0)
			setting = mRes.getBoolean(id);
		else
		{
			Log.w( Tag , "getBoolean key["+ key + "] is not setup so we decide it to " + defaultval);
			Log.i( Tag , "프로퍼티 설정에서 ["+key+"] 값을 설정해주세요.");
		}
			
	   return setting;
	}

	private static int GetResourceId(String key,String resourceType) 
	{
		// Looks only in this app's package and returns 0 when no resource of that name and type
		// exists; every getter tests for that 0.
		return mRes.getIdentifier(key, resourceType,mContext.getPackageName());
	}
	
    public static void DebugLog() {	

	    Log.w( Tag , "AppName = " + AppName);	
	    Log.w( Tag , "CyvilorTracking_GameId = " + CyvilorTracking_GameId);
	    Log.w( Tag , "CyvilorTracking_PlatformId = " + CyvilorTracking_PlatformId);
	    Log.w( Tag , "CyvilorTracking_UniqueDeviceID = " + UniqueDeviceID);
	    Log.w( Tag , "CyvilorTracking_CountryCode = " + CountryCode);
	    Log.w( Tag , "CyvilorTracking_FacebookId = " + FacebookId);
	    Log.w( Tag , "CyvilorTracking_InMobiId = " + InMobiId);
	    Log.w( Tag , "CyvilorTracking_bUseJumpTap = " + bUseJumpTap);
	    Log.w( Tag , "CyvilorTracking_bUseAdBrix = " + bUseAdBrix);
    }

}// TrackingProperty
