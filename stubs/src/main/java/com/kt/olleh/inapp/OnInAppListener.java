/*
 * Stand-in for the KT Olleh SDK's listener (see KTInAppActivity).
 */
package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

public interface OnInAppListener
{
	void OnError(String code, String msg);

	void OnResultAPI(String api, Response data);

	void OnResultFileURL(String code, String url);

	void OnResultOLDAPI(String code, String message);

	void OnResultPurchase(String txID, String appID, String itemID);
}
