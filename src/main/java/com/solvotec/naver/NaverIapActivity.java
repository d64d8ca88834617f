/*
 * Runs one Naver in-app payment as a short-lived activity and returns the outcome to the activity
 * that launched it. onCreate initialises the store SDK from the static AppCode and IapKey, reads
 * ProductID and Price from the launching intent, and requests payment with ExtraValue, so those
 * statics must be set before launch. The SDK answers through onError, onPaymentCanceled or
 * onPaymentCompleted. Each of these fills a result intent keyed by the IK_ constants, with Result
 * holding Error, Cancel or Complete, and then finishes.
 */
package com.solvotec.naver;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nhn.android.appstore.iap.payment.NIAPActivity;
import com.nhn.android.appstore.iap.result.NIAPResult;
import com.solvotec.util.Util;

import org.json.JSONObject;

public class NaverIapActivity extends NIAPActivity {
	
	/**
	 * Passed to setResult as the result code instead of an Activity result constant, so the caller
	 * must match this value and read the Result extra to learn the outcome.
	 */
	public static final int RequestCode		= 181818;
	
	public static final String IK_RESULT	= "Result";
	public static final String IK_RECEIPT	= "Receipt";
	public static final String IK_NONCE		= "Nonce";
	public static final String IK_SIGNATURE	= "Signature";
	public static final String IK_ERRORCODE	= "ErrorCode";
	public static final String IK_ERRORMESSAGE	= "ErrorMessage";
	public static final String IK_PRODUCTID	= "ProductID";
	public static final String IK_PRICE	= "Price";
	public static final String IK_JSON = "Json";
	
	/**
	 * Read in onCreate, so these must be assigned before the activity is started.
	 */
	public static String AppCode			= "";
	public static String IapKey			= "";
	public static String ExtraValue		= "";
	
	/**
	 * Values stored under IK_RESULT that tell the caller which callback ended the payment.
	 */
	public static final int Error		= 0;
	public static final int Cancel		= 1;
	public static final int Complete	= 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		initialize(AppCode, IapKey);		
		
		Intent intent = this.getIntent();
		String productID = intent.getStringExtra(IK_PRODUCTID);
		// A missing Price extra becomes 0 here and is passed on to the payment request.
		int price = intent.getIntExtra(IK_PRICE, 0);
		
		Util.LogUnity(IK_PRODUCTID + " : " + productID);
		Util.LogUnity(IK_PRICE + " : " + price);
		requestPayment(productID, price, ExtraValue);
	}

	@Override
	public void onError(NIAPResult result)
	{
		// A null result skips building a result intent, so the activity finishes with no result
		// set.
		if (result != null)
		{
			String errorCode = "";
			String errorMessage = "Unknown Error";
			try {
				JSONObject json = new JSONObject(result.getResult());
				errorCode = json.getString("code");
				errorMessage = json.getString("message");
			}
			catch (Exception e) {
				errorCode = "ERS999";
			}

			// For ERS001 the method returns before finish(), so the activity stays open with no
			// result set and no toast shown.
			if (errorCode.equals("ERS001") == true)
				return;

			Util.LogUnity(IK_ERRORCODE + " : " + errorCode);
			Util.LogUnity(IK_ERRORMESSAGE + " : " + errorMessage);
			Intent intent = new Intent();
			intent.putExtra(IK_RESULT, Error);
			intent.putExtra(IK_ERRORCODE, errorCode);
			intent.putExtra(IK_ERRORMESSAGE, errorMessage);

			setResult(RequestCode, intent);
			
			Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
		}
		
		finish();
	}
	
	@Override
	public void onPaymentCanceled(NIAPResult result)
	{
		Util.LogUnity("Cancel Naver Iap");
		Intent intent = new Intent();
		intent.putExtra(IK_RESULT, Cancel);
		setResult(RequestCode, intent);
		finish();
	}
	
	@Override
	public void onPaymentCompleted(NIAPResult result)
	{
		// Parse failures are not reported as Error. The result still carries Complete, with
		// ErrorCode ERS999 and whichever of receipt, nonce and signature were read, so the caller
		// must check ErrorCode.
		String errorCode = "";
		String errorMessage = "";
		
		String receipt = "";
		String jsonText = "";
		long nonce = 0;
		try {
			jsonText = result.getResult();
			JSONObject json = new JSONObject(jsonText);
			receipt = json.getString("receipt");
			nonce = json.getLong("nonce");
		} catch (Exception e) {
			errorCode = "ERS999";
			errorMessage = "Unknown Error";
		}
		
		// The signature comes from the result's extra value JSON and is parsed separately, so a
		// failure there does not discard the receipt and nonce already read.
		String signature = "";
		try {
			JSONObject signatureJson = new JSONObject(result.getExtraValue());
			signature = signatureJson.getString("signature");
		}
		catch (Exception e) {
			errorCode = "ERS999";
			errorMessage = "Unknown Error";
		}
		
		Util.LogUnity(IK_ERRORCODE + " : " + errorCode);
		Util.LogUnity(IK_ERRORMESSAGE + " : " + errorMessage);
		
		Intent intent = new Intent();
		
		Util.LogUnity(IK_JSON + " : " + jsonText);
		Util.LogUnity(IK_RECEIPT + " : " + receipt);
		Util.LogUnity(IK_NONCE + " : " + nonce);
		Util.LogUnity(IK_SIGNATURE + " : " + signature);
		Util.LogUnity(IK_ERRORCODE + " : " + errorCode);
		Util.LogUnity(IK_ERRORMESSAGE + " : " + errorMessage);		
		
		// ProductID and Price are echoed from the launching intent, not taken from the store
		// response.
		Intent startIntent = this.getIntent();
		String productID = startIntent.getStringExtra(IK_PRODUCTID);
		int price = startIntent.getIntExtra(IK_PRICE, 0);
				
		intent.putExtra(IK_RESULT, Complete);
		intent.putExtra(IK_RECEIPT, receipt);
		intent.putExtra(IK_NONCE, nonce);
		intent.putExtra(IK_SIGNATURE, signature);
		intent.putExtra(IK_ERRORCODE, errorCode);
		intent.putExtra(IK_ERRORMESSAGE, errorMessage);
		intent.putExtra(IK_PRICE, price);
		intent.putExtra(IK_PRODUCTID, productID);
		intent.putExtra(IK_JSON, jsonText);

		setResult(RequestCode, intent);
		
		finish();
	}
	
	/**
	 * The remaining SDK callbacks are empty; this activity reacts only to payment completion,
	 * cancellation and errors.
	 */
	@Override
	public void onReceivedProductInfos(NIAPResult result)
	{
		
	}
	
	@Override
	public void onReceivedPaymentSeq(NIAPResult result)
	{
		
	}
	
	@Override
	public void onReceivedReceipt(NIAPResult result)
	{
		
	}
	
	@Override
	public void onReceivedLicenses(NIAPResult result)
	{
		
	}
}
