/*
 * Turns the store's response to a purchase request into messages to Unity's CommonNativeBinder
 * object. onResponse converts the response body into a TSResponse. On code 0000 it sends the
 * product ID, receipt and transaction ID in three separate messages; otherwise it sends a purchase
 * error code. onError forwards only the error code.
 */
package com.solvotec.tstore;

import android.util.Log;

import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;
import com.solvotec.tstore.helper.TSConverterFactory;
import com.solvotec.tstore.helper.TSResponse;
import com.solvotec.util.Util;
import com.unity3d.player.UnityPlayer;

public class TSPaymentCallback implements IapPlugin.RequestCallback {

	@Override
	public void onResponse(IapResponse data)
	{
		// The do/while(false) lets each failed check break straight to the end after reporting one
		// error.
		do 
		{
			// Missing or empty content and an unconvertible body both report -1.
			if (data == null || data.getContentLength() <= 0)
			{
				Util.LogUnity("onResponse() response data is null");
				PurchaseItemError("-1");
				break;
			}

			TSResponse res = TSConverterFactory.getConverter().fromJson(data.getContentToString());
			
			if (res == null)
			{
				Log.d("Unity", "onResponse() invalid response data");
				PurchaseItemError("-1");
				break;
			}

			StringBuffer logMsg = new StringBuffer("onResponse() ");
			logMsg.append("\n").append("From:" + data.getContentToString());
			logMsg.append("\n").append("To:" + res.toString());
			
			if (!res.result.code.equals("0000")){	//Error의 경우
				Log.d("Unity", "onResponse() Failed to request to purchase a item");
				PurchaseItemError(res.result.code);
				break;
			}
			
			// Only the first product's ID is sent, and the transaction ID goes out under the
			// ReplyPurchaseItemJsonObject method name.
			String id = res.result.product.get(0).id;
			String txid = res.result.txid;
			String receipt = res.result.receipt;
			
			UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemComplete", id);
			UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemReceipt", receipt);
			UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemJsonObject", txid);
		} while (false);
	}

	/**
	 * The identifier and message are dropped, so Unity receives the code alone.
	 */
	@Override
	public void onError(String identifier, String code, String msg)
	{
		PurchaseItemError(code);
	}
	
	public void PurchaseItemError(String errorCode)
	{
		UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemError", errorCode);
	}
}
