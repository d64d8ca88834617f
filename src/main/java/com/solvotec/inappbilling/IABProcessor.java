/*
 * Routes in-app billing results to a delegator and, by default, forwards them to Unity's C# side.
 * Each *Finished method passes its arguments straight to the held IABDelegator. The no-argument
 * constructor installs an anonymous delegator that logs the result message and sends a success or
 * error message to the CommonNativeBinder object. That message carries a SKU, receipt data, an
 * inventory string or the numeric response code. A caller-supplied delegator replaces this
 * forwarding entirely.
 */
package com.solvotec.inappbilling;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.List;

// Default callback Bridge
// Call IN Application Billing method and process 
public class IABProcessor
{
	/**
	 * Receives every callback passed on by the *Finished methods; it is set in a constructor and
	 * not changed afterwards.
	 */
	private IABDelegator m_iabDelegator;
	
	public IABProcessor()
	{
		m_iabDelegator = null;
		// Replaces the null with the Unity-forwarding delegator so the *Finished methods have a
		// target to call.
		SetupDefaults();
	}
	
	public IABProcessor(IABDelegator processCallback)
	{
		// Uses the given delegator instead of the Unity bridge, so no SendMessage calls happen
		// unless that delegator makes them.
		m_iabDelegator = processCallback;
	}
	
	// Default Callback Bridge
	// Add C# SendMessage from here 
	private void SetupDefaults()
	{
		// Each callback logs under the tag Unity and picks one reply by IsSuccess. On failure the
		// argument is the response code as decimal text, so a response of 7 is sent as "7".
		m_iabDelegator =  new IABDelegator()
		{
			public void OnSetupFinished(IABResult result)
			{
				Log.i("Unity", result.GetMessage());
				
				// Send Message to C#
				if(result.IsSuccess())
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyOpenMarketComplete",result.GetMessage());
				else
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyOpenMarketError",Integer.toString(result.GetResponse()));	
			}
			
			public void OnPurchaseFinished(IABResult result, IABPurchase info)
			{
				Log.i("Unity", result.GetMessage());
				
				// Send Message to C#
				if(result.IsSuccess())
				{
					// Three messages go out in this order: the product ID, then the signature,
					// then the raw purchase JSON.
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemComplete",info.GetSku());
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemReceipt",info.GetSignature());
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemJsonObject",info.GetOriginalJson());
				}
				else
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemError",Integer.toString(result.GetResponse()));	
			}
			
			public void OnConsumeFinished(IABPurchase purchase, IABResult result)
			{
				Log.i("Unity", result.GetMessage());
				
				// Send Message to C#
				if(result.IsSuccess())
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyConsumeItemComplete",purchase.GetSku());
				else
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyConsumeItemError",Integer.toString(result.GetResponse()));
			}
			
			public void OnConsumeMultiFinished(List<IABPurchase> purchases, List<IABResult> results)
			{
				// Send Message to C#
				// 여러개를 조사 하기가 조금 귀찮아서 일단 패스~~
				UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyConsumeAllItemComplete", "1");
			}
			
			public void OnQueryInventoryFinished(IABResult result, IABInventory inventory)
			{
				Log.i("Unity", result.GetMessage());
				
				// Send Message to C#
				if(result.IsSuccess())
				{
					// The inventory's purchase string is sent before the completion reply, which
					// carries the response code rather than the message text.
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "SetInventory",inventory.GetPurchasesString());
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyInventoryComplete",Integer.toString(result.GetResponse()));
				}
				else
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyInventoryError",Integer.toString(result.GetResponse()));
			}
		};
	}
	
	/**
	 * This method and the four below only forward to the delegator and add no logging or checks of
	 * their own.
	 */
	public void SetupFinished(IABResult result)
	{
		m_iabDelegator.OnSetupFinished(result);
	}
	
	public void PurchaseFinished(IABResult result, IABPurchase info)
	{
		m_iabDelegator.OnPurchaseFinished(result,info);
	}
	
	public void ConsumeFinished(IABPurchase purchase, IABResult result)
	{
		m_iabDelegator.OnConsumeFinished(purchase,result);
	}
	
	public void ConsumeMultiFinished(List<IABPurchase> purchases, List<IABResult> results)
	{
		m_iabDelegator.OnConsumeMultiFinished(purchases,results);
	}
	
	public void QueryInventoryFinished(IABResult result, IABInventory inventory)
	{
		m_iabDelegator.OnQueryInventoryFinished(result,inventory);
	}
	
}
