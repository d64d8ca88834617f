/*
 * Stand-in for the AdPOPcorn offer-wall SDK, not its code: a plain ad service. The offer wall is
 * a dialog; closing it reports the rewards the stand-in holds (a test may add some) through
 * onGetRewardInfo. Giving a held reward answers onDidGiveRewardItemResult with success once, and
 * with failure after that.
 */
package com.igaworks.adpopcorn.interfaces;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdPOPcornLauncher
{
	public static final int RESULT_GIVEN = 1;
	public static final int RESULT_NOT_HELD = 2;

	private static final List<IAdPOPcornRewardItem> s_rewards = new ArrayList<IAdPOPcornRewardItem>();
	private static IAdPOPcornEventListener s_eventListener = null;
	private static IAdPOPcornRewardItemCallbackListener s_rewardListener = null;

	/** A test's own call: a reward the user has earned on the offer wall. */
	public static void AddReward(final String itemName, final String itemKey, final String campaignTitle, final String campaignKey, final String rtid, final int quantity)
	{
		s_rewards.add(new IAdPOPcornRewardItem()
		{
			public String getItemName() { return itemName; }
			public String getItemKey() { return itemKey; }
			public String getCampaignTitle() { return campaignTitle; }
			public String getCampaignKey() { return campaignKey; }
			public String getRTID() { return rtid; }
			public int getRewardQuantity() { return quantity; }

			public void didGiveRewardItem()
			{
				boolean held = s_rewards.remove(this);
				s_rewardListener.onDidGiveRewardItemResult(held, held ? "Success" : "Reward not held",
						held ? RESULT_GIVEN : RESULT_NOT_HELD, rtid);
			}
		});
	}

	public static void initAdPOPcorn(Context context)
	{
		Log.i("AdPOPcorn", "init " + context.getPackageName());
	}

	public static void save_resource_path(Context context, String path)
	{
		Log.i("AdPOPcorn", "resource path " + path);
	}

	public static void setAdEventListener(Context context, IAdPOPcornEventListener listener)
	{
		s_eventListener = listener;
	}

	public static void setClientRewardListener(Context context, IAdPOPcornRewardItemCallbackListener listener)
	{
		s_rewardListener = listener;
	}

	public static void openOfferWall(Context context)
	{
		new AlertDialog.Builder(context)
				.setTitle("Offer wall")
				.setPositiveButton("Close", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					public void onDismiss(DialogInterface dialog)
					{
						s_eventListener.OnClosedOfferWallPage();
						s_rewardListener.onGetRewardInfo(true, "Success", s_rewards.toArray(new IAdPOPcornRewardItem[0]));
					}
				})
				.show();
	}
}
