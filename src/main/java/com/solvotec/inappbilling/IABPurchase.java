/*
 * Parses one purchase record from its JSON text and keeps the extracted fields, the raw JSON and
 * the signature for later reads. The constructor throws JSONException only when the text is not a
 * JSON object. Absent keys fall back to empty strings or zero instead of failing.
 */
package com.solvotec.inappbilling;

import org.json.JSONException;
import org.json.JSONObject;

public class IABPurchase
{
	private String m_itemType;
	private String m_originalJson;
	private String m_orderID;
	private String m_packageName;
	private String m_sku;
	private long m_purchaseTime;
	private int m_purchaseState;
	private String m_developerPayload;
	private String m_token;
	private String m_signature;
	
	public IABPurchase(String itemType,String jsonPurchaseInfo,String signature) throws JSONException
	{
		m_itemType = itemType;
		m_originalJson = jsonPurchaseInfo;
		// The parsed object is used only within this constructor; the original string is what gets
		// stored.
		JSONObject o = new JSONObject(m_originalJson);
		m_orderID = o.optString("orderId");
		m_packageName = o.optString("packageName");
		m_sku = o.optString("productId");
		m_purchaseTime = o.optLong("purchaseTime");
		m_purchaseState = o.optInt("purchaseState");
		m_developerPayload = o.optString("developerPayload");
		// Prefers a "token" key and falls back to "purchaseToken"; if neither exists the result is
		// an empty string.
		m_token = o.optString("token", o.optString("purchaseToken"));
		m_signature = signature;
	}
	
	public String GetItemType() { return m_itemType; }
	public String GetOrderId() { return m_orderID; }
	public String GetPackageName() { return m_packageName; }
	public String GetSku() { return m_sku; }
	public long GetPurchaseTime() { return m_purchaseTime; }
	public int GetPurchaseState() { return m_purchaseState; }
	public String GetDeveloperPayload() { return m_developerPayload; }
	public String GetToken() { return m_token; }
	public String GetOriginalJson() { return m_originalJson; }
	public String GetSignature() { return m_signature; }

	@Override
	public String toString() { return "PurchaseInfo(type : " + m_itemType + ") :" + m_originalJson; }
}
