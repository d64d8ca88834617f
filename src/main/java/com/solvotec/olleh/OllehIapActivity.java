/*
 * Runs one KT in-app purchase as an activity and returns the outcome to its launcher. onCreate
 * initialises the SDK with this activity as listener and starts a purchase for the AppID and
 * ProductID extras of the launching intent. OnError and OnResultPurchase each set a result intent,
 * with Result holding Error or Complete, and then finish. The other listener callbacks only log
 * and leave the activity running.
 */
package com.solvotec.olleh;

import android.content.Intent;
import android.os.Bundle;

import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.Response;
import com.solvotec.util.Util;

public class OllehIapActivity extends KTInAppActivity implements OnInAppListener {

	/**
	 * Used as the result code in setResult, so callers must compare against it and read the Result
	 * extra.
	 */
	public static final int RequestCode		= 18181818;
	
	public static final int Error		= 0;
	public static final int Cancel		= 1;
	public static final int Complete	= 2;
	
	public static final String IK_RESULT	= "Result";	
	public static final String IK_ERRORCODE	= "ErrorCode";
	public static final String IK_ERRORMESSAGE	= "ErrorMessage";
	public static final String IK_PRODUCTID	= "ProductID";
	public static final String IK_TXID = "TxID";
	public static final String IK_APPID = "AppID";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Registers this activity as the listener, so the On callbacks below receive the purchase
		// outcome.
		init(this);
		
		Intent intent = this.getIntent();
		String appID = intent.getStringExtra(IK_APPID);
		String productID = intent.getStringExtra(IK_PRODUCTID);
		
		Util.LogUnity(IK_APPID + " : " + appID);
		Util.LogUnity(IK_PRODUCTID + " : " + productID);
		
		purchase(appID, productID);
	}
	
	@Override
	public void OnError(String code, String msg) 
	{
		Util.LogUnity(IK_ERRORCODE + " : " + code);
		Util.LogUnity("Message : " + msg);
		
		Intent intent = new Intent();
		intent.putExtra(IK_RESULT, Error);
		intent.putExtra(IK_ERRORCODE, code);
		intent.putExtra(IK_ERRORMESSAGE, msg);
		
		setResult(RequestCode, intent);
		
		finish();
	}

	/**
	 * Only logs here: no result is set and the activity is not finished.
	 */
	@Override
	public void OnResultAPI(String api, Response data) 
	{
		Util.LogUnity("Api : " + api);
	}

	@Override
	public void OnResultFileURL(String code, String url) 
	{
		Util.LogUnity("Code : " + code);
		Util.LogUnity("Url : " + url);
	}

	@Override
	public void OnResultOLDAPI(String code, String message) 
	{
		Util.LogUnity("Code : " + code);
		Util.LogUnity("Message : " + message);
	}

	@Override
	public void OnResultPurchase(String txID, String appID, String itemID) 
	{
		Util.LogUnity(IK_TXID + " : " + txID);
		Util.LogUnity(IK_APPID + " : " + appID);
		Util.LogUnity("ItemID : " + itemID);
		
		Intent intent = new Intent();
		intent.putExtra(IK_RESULT, Complete);
		intent.putExtra(IK_TXID, txID);
		intent.putExtra(IK_APPID, appID);
		// The store's item ID is returned under the same ProductID key the launcher used for the
		// request.
		intent.putExtra(IK_PRODUCTID, itemID);
		
		setResult(RequestCode, intent);
		
		finish();
	}
}
