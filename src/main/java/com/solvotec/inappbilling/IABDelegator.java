package com.solvotec.inappbilling;

import java.util.List;

// Callbacks of the in-app billing steps; IABProcessor forwards each result to one of these.
public interface IABDelegator
{
	public void OnSetupFinished(IABResult result);
	public void OnPurchaseFinished(IABResult result, IABPurchase info);
	/**
	 * Here the purchase comes before the result, the reverse of the order in OnPurchaseFinished.
	 */
	public void OnConsumeFinished(IABPurchase purchase, IABResult result);
	public void OnConsumeMultiFinished(List<IABPurchase> purchases, List<IABResult> results);
	public void OnQueryInventoryFinished(IABResult result, IABInventory inventory);
}
