/*
 * Handles the store's response to a non-purchase request whose kind and sub-action are fixed at
 * construction. Failures go to the ErrorMethod of the stored TSRequestCommand, which decides
 * whether Unity hears about them; these are a missing body, a code other than 0000, or an onError
 * call. Successful responses are dispatched on the response's method name. Only
 * change_product_properties triggers further work, sending consume results to CommonNativeBinder.
 */
package com.solvotec.tstore;

import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;
import com.solvotec.tstore.helper.TSConverterFactory;
import com.solvotec.tstore.helper.TSResponse;
import com.solvotec.util.Util;
import com.unity3d.player.UnityPlayer;

public class TSRequestCallback implements IapPlugin.RequestCallback {

	/**
	 * Defaults to Invalid, whose ErrorMethod does nothing, until the constructor replaces it.
	 */
	private TSRequestCommand m_requstType = TSRequestCommand.Invalid;
	private String m_action = "";
	
	public TSRequestCallback(TSRequestCommand requestType, String action) 
	{
		m_requstType = requestType;
		m_action = action;
	}
	
	@Override
	public void onResponse(IapResponse data)
	{
		do 
		{
			// Only a length of exactly 0 counts as empty here, and -1000 is then passed to the
			// command's error handler.
			if (data == null || data.getContentLength() == 0) 
			{
				Util.LogUnity("onResponse() response data is null");
				ErrorMessage("-1000", m_requstType);
				break;
			}

			TSResponse res = TSConverterFactory.getConverter().fromJson(data.getContentToString());
			if (!res.result.code.equals("0000"))
			{	
				//Error의 경우
				ErrorMessage(res.result.code, m_requstType);
				break;
			}

			// Every branch except change_product_properties is empty, so those successful
			// responses produce no message.
			if (res.method.equals("auth_item"))
			{
				
			}
			else if (res.method.equals("whole_auth_item"))
			{
				
			}
			else if (res.method.equals("monthly_withdraw"))
			{
				
			}
			else if (res.method.equals("item_use"))
			{
				
			}
			else if (res.method.equals("request_product_info"))
			{
				
			}
			else if (res.method.equals("request_purchase_history"))
			{
				
			}
			else if (res.method.equals("check_purchasability"))
			{
				
			}
			else if (res.method.equals("change_product_properties"))
			{
				SuccessChangeProductProperties(res.result);
			}
		} while (false);
	}
	
	@Override
	public void onError(String identifier, String code, String msg) 
	{
		ErrorMessage(code, m_requstType);
		Util.LogUnity("onError() identifier:" + identifier + " code:" + code + " msg:" + msg);
	}
	
    /**
     * Reached only after the code check, so result.code is always 0000 here.
     */
    private void SuccessChangeProductProperties(TSResponse.Result result)
    {
        if (m_action.equals("cancel_subscription"))
        {
        }
        else if (m_action.equals("subtract_points"))
        {
            String id = result.product.get(0).id;
            String errorCode = result.code;

            // A count of 0 sends ReplyConsumeItemError carrying that 0000 code; any other count
            // sends ReplyConsumeItemComplete with the first product's ID.
            if (result.count == 0)
            {
                UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyConsumeItemError", errorCode);
            }
            else
            {
                UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyConsumeItemComplete", id);
            }
        }
    }
	
	public void ErrorMessage(String errorCode, TSRequestCommand requestType) {
		requestType.ErrorMethod(errorCode);
	}
}
