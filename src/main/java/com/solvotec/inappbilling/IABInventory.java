package com.solvotec.inappbilling;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

// The purchases a query found, by SKU.
public class IABInventory
{
	/**
	 * Insertion order is kept, so GetPurchasesString lists SKUs in the order they were added.
	 * There is one purchase per SKU, and a later one replaces the earlier.
	 */
	private Map<String, IABPurchase> m_purchases = new LinkedHashMap<String, IABPurchase>();
	
	public void AddPurchase(IABPurchase purchase) { m_purchases.put(purchase.GetSku(), purchase); }
	public IABPurchase GetPurchase(String sku) { return m_purchases.get(sku); }
	public void ErasePurchase(String sku) { m_purchases.remove(sku); }
	
	// The owned SKUs joined by "/sptor/", e.g. "gem_10/sptor/gold_100"; "" when nothing is owned.
	public String GetPurchasesString()
	{
		return TextUtils.join("/sptor/", m_purchases.keySet());
	}
}
