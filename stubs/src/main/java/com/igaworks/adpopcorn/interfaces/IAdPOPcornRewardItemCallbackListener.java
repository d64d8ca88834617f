/*
 * Stand-in for the AdPOPcorn SDK's reward listener (see AdPOPcornLauncher).
 */
package com.igaworks.adpopcorn.interfaces;

public interface IAdPOPcornRewardItemCallbackListener
{
	void onGetRewardInfo(boolean result, String message, IAdPOPcornRewardItem[] rewardList);

	void onDidGiveRewardItemResult(boolean result, String message, int resultCode, String rewardKey);
}
