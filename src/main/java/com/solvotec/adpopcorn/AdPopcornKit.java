/*
 * Keeps one lazily created instance that connects the AdPOPcorn SDK to Unity. Initialize starts
 * the SDK on the UI thread and registers this instance as both event and reward listener. The SDK
 * then delivers rewards to onGetRewardInfo, which stores the list and sends each item to the
 * AdPopcornNativeBinder Unity object, followed by OnAddDone. Unity later calls VerifyReward with a
 * reward key, and the SDK reports the outcome through onDidGiveRewardItemResult as OnVerifySuccess
 * or OnVerifyFailed.
 */
package com.solvotec.adpopcorn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.igaworks.adpopcorn.interfaces.AdPOPcornLauncher;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornRewardItem;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornRewardItemCallbackListener;
import com.igaworks.adpopcorn.interfaces.IRequestGetPopiconResult;
import com.solvotec.util.Util;
import com.unity3d.player.UnityPlayer;

public class AdPopcornKit implements IAdPOPcornEventListener, IAdPOPcornRewardItemCallbackListener {
	
	private static AdPopcornKit s_instance = null;
	/**
	 * Holds the last non-empty list from onGetRewardInfo; it is null before the first one and
	 * after ResetRewardList.
	 */
	private IAdPOPcornRewardItem[] m_rewards = null;
	
	public static AdPopcornKit GetInstance()
	{
		if(s_instance == null)
		{
			s_instance = new AdPopcornKit();
		}		
		return s_instance;
	}
	
	public void Initialize(final Activity activity)
	{
		Util.LogUnity("ADPopcornInitialized...");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				TelephonyManager telephonyManager =
			            (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			    Util.LogUnity("DeviceID : " + telephonyManager.getDeviceId());				
				// The SDK is initialised before the listeners are set, and both listeners are this
				// singleton, so SDK callbacks land in the methods below.
				AdPOPcornLauncher.initAdPOPcorn(activity);					
				AdPOPcornLauncher.save_resource_path(activity, "assets");
				AdPOPcornLauncher.setAdEventListener(activity, AdPopcornKit.this);
				AdPOPcornLauncher.setClientRewardListener(activity, AdPopcornKit.this);						
			}
		};
		activity.runOnUiThread(runnable);		
	}
	
	public void SetUserID(final Activity activity, String id)
	{
		Util.LogUnity("SetUserID : " + id);
	}
	
	public void OpenOfferWall(final Activity activity)
	{
		Util.LogUnity("OpenOfferWall");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				AdPOPcornLauncher.openOfferWall(activity);						
			}
		};
		activity.runOnUiThread(runnable);		
	}
	
	/**
	 * Scans the list in order and returns the first item whose RTID equals the key; returns null
	 * when there is no list or no match.
	 */
	private IAdPOPcornRewardItem FindRewardItem(String rewardKey)
	{
		if(m_rewards != null)
		{			
			for(int i = 0; i < m_rewards.length; ++i)
			{
				if(m_rewards[i].getRTID().equals(rewardKey))
				{
					return m_rewards[i];
				}
			}
		}
		return null;
	}
	
	public void VerifyReward(String rewardKey)
	{
		// Reports -1000 when there is no list or no key, and -1001 when the key is not in the
		// list. On success nothing is sent yet, because the result arrives later via
		// onDidGiveRewardItemResult.
		if(m_rewards != null && rewardKey != null)
		{
			IAdPOPcornRewardItem item = FindRewardItem(rewardKey);
			if(item == null)
			{
				Util.LogUnity("RewardItem what has a rewardKey is not exist.");
				UnityPlayer.UnitySendMessage("AdPopcornNativeBinder", "OnVerifyFailed", "-1001");
			}
			else
			{
				Util.LogUnity("VerifyReward : " + rewardKey);
				item.didGiveRewardItem();
			}
		}
		else
		{
			UnityPlayer.UnitySendMessage("AdPopcornNativeBinder", "OnVerifyFailed", "-1000");
		}
	}
	
	public void ResetRewardList()
	{
		// After this, VerifyReward reports -1000 until onGetRewardInfo delivers a new list.
		m_rewards = null;
	}
		
	// IAdPOPcornEventListener
	@Override
	public void OnClickedPopicon() {
		// The event callbacks only log and send nothing to Unity.
		Util.LogUnity("OnclickedPopicon");		
	}

	@Override
	public void OnClosedAdPage() {
		Util.LogUnity("OnClosedAdPage");		
	}

	@Override
	public void OnCompletedEvent() {
		Util.LogUnity("OnCompletedEvent");		
	}

	@Override
	public void OnRequestedGetPopicon(IRequestGetPopiconResult arg0) {
	}

	@Override
	public void Onpopicon_info(String arg0, Bitmap arg1) {
	}
	
	// IAdPOPcornRewardItemCallbackListener
	@Override
	public void onDidGiveRewardItemResult(boolean result, String message, int resultCode, String rewardKey) {
		Util.LogUnity("onDidGiveRewardItemResult : " + rewardKey);
		Util.LogUnity("isSuccess : " + result);
		Util.LogUnity("resultCode : " + resultCode);		
		// The SDK result code goes to Unity as decimal text on both paths, for example 3 becomes
		// "3".
		String resultString = Integer.toString(resultCode);
		Util.LogUnity("resultCodeString : " + resultString);		
		if(result)
		{
			Util.LogUnity("Success");
			UnityPlayer.UnitySendMessage("AdPopcornNativeBinder", "OnVerifySuccess", resultString);
		}
		else
		{
			UnityPlayer.UnitySendMessage("AdPopcornNativeBinder", "OnVerifyFailed", resultString);
		}
	}

	@Override
	public void onGetRewardInfo(boolean result, String message, IAdPOPcornRewardItem[] rewardList) {

		Util.LogUnity("onGetRewardInfo..!!");		
		
		// An empty or null list sends only OnAddDone and keeps any earlier stored list.
		if(rewardList ==null || rewardList.length == 0)
		{
			Util.LogUnity("Reward Item doesn't exist.");
			UnityPlayer.UnitySendMessage("AdPopcornNativeBinder", "OnAddDone", "");
			return;
		}
		
		Util.LogUnity("RewardCount : " + rewardList.length);
		m_rewards = rewardList;
		
		for(int i = 0; i < m_rewards.length; ++i)
		{
			IAdPOPcornRewardItem item = m_rewards[i];
			String itemName = item.getItemName();
			String itemKey = item.getItemKey();
			String campaignTitle = item.getCampaignTitle();
			String campaignKey = item.getCampaignKey();
			String rewardKey = item.getRTID();
			int quantity = item.getRewardQuantity();
			Util.LogUnity("itemName : " + itemName);
			Util.LogUnity("itemKey : " + itemKey);
			Util.LogUnity("campaignTitle : " + campaignTitle);
			Util.LogUnity("campaignKey : " + campaignKey);
			Util.LogUnity("rewardKey : " + rewardKey);
			String quantityStr = Integer.toString(quantity);
			Util.LogUnity("quantity : " + quantityStr);			
			
			// Joins six fields with "/sptor/". For example, item Gem, key g1, title T, campaign
			// c1, RTID r1 and quantity 5 give "Gem/sptor/g1/sptor/T/sptor/c1/sptor/r1/sptor/5".
			// Null fields appear as "null".
			String sendingParam = itemName + "/sptor/" + itemKey + "/sptor/" + campaignTitle + "/sptor/" +
					campaignKey + "/sptor/" + rewardKey + "/sptor/" + quantityStr;
			
			UnityPlayer.UnitySendMessage("AdPopcornNativeBinder", "OnAddReward", sendingParam);
		}
		
		// Sent once after every OnAddReward, so Unity can tell where the batch ends.
		UnityPlayer.UnitySendMessage("AdPopcornNativeBinder", "OnAddDone", "");
	}

	@Override
	public void OnClosedOfferWallPage() {
	}
	
}
