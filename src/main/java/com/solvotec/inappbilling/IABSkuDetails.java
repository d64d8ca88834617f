/*
 * Parses one product-details JSON record into its ID, type, price, title and description, keeping
 * the raw text for toString.
 */
package com.solvotec.inappbilling;

import org.json.JSONException;
import org.json.JSONObject;

public class IABSkuDetails
{
	private String m_itemType;
	private String m_json;
	private String m_sku;
	private String m_type;
	private String m_price;
	private String m_title;
	private String m_description;
	
	public IABSkuDetails(String jsonSkuDetails) throws JSONException
	{
		// The single-argument form fixes the item type to "inapp".
		this("inapp", jsonSkuDetails);
	}
	
	public IABSkuDetails(String itemType, String jsonSkuDetails) throws JSONException
	{
		m_itemType = itemType;
		m_json = jsonSkuDetails;
		// Missing keys become empty strings through optString; only text that is not a JSON object
		// throws.
		JSONObject o = new JSONObject(m_json);
		m_sku = o.optString("productId");
		// Read from the JSON and kept separate from m_itemType, which comes from the caller.
		m_type = o.optString("type");
		m_price = o.optString("price");
		m_title = o.optString("title");
		m_description = o.optString("description");	
	}

	public String GetItemType() { return m_itemType; }
	public String GetSku() { return m_sku; }
	public String GetType() { return m_type; }
	public String GetPrice() { return m_price; }
	public String GetTitle() { return m_title; }
	public String GetDescription() { return m_description; }
	
	@Override
	public String toString() { return "SkuDetails:" + m_json; }
}
