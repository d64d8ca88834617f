/*
 * Kinds of store request, each with its own reaction to a failed request.
 */
package com.solvotec.tstore;

import com.unity3d.player.UnityPlayer;

public enum TSRequestCommand
{
	Invalid			{ public void ErrorMethod(String errorCode) {} },
	AuthItem 		{ public void ErrorMethod(String errorCode) {} }, 
	WholeAuthItem 	{ public void ErrorMethod(String errorCode) {} },
	MonthlyWithdraw	{ public void ErrorMethod(String errorCode) {} }, 
	/**
	 * Only this constant, and ChangeProductProperties through it, tells Unity about an error, as
	 * ReplyConsumeItemError with the code; all other constants ignore the error.
	 */
	ItemUse 		{ public void ErrorMethod(String errorCode) 
	{
		UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyConsumeItemError", errorCode);
	}},
	RequestPurcahsehistory { public void ErrorMethod(String errorCode) {} },
	CheckPurchasability	{ public void ErrorMethod(String errorCode) {} },
    RequestProductInfo { public void ErrorMethod(String errorCode) {} },
    ChangeProductProperties	{ public void ErrorMethod(String errorCode) { ItemUse.ErrorMethod(errorCode); } },; 

	public abstract void ErrorMethod(String errorCode);
}
