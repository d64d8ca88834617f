/*
 * Stand-in for the AdPOPcorn SDK's reward item (see AdPOPcornLauncher).
 */
package com.igaworks.adpopcorn.interfaces;

public interface IAdPOPcornRewardItem
{
	String getItemName();

	String getItemKey();

	String getCampaignTitle();

	String getCampaignKey();

	String getRTID();

	int getRewardQuantity();

	void didGiveRewardItem();
}
