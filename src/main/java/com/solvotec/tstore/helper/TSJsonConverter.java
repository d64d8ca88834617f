/*
 * Turns command requests into JSON with org.json, and reads the plugin's answers and receipt
 * verification answers back into field objects. Keys that are absent are left null, or 0 for
 * numbers. Any JSONException gives null instead of a partial object.
 */
package com.solvotec.tstore.helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same conversions as TSGsonConverter with Android's org.json; malformed JSON gives null.
 */
public class TSJsonConverter implements TSConverter {

	public String toJson(TSCommandRequest request) {
		try {
			JSONObject param = new JSONObject();
			param.put("appid", request.param.appid);
			param.put("product_id", new JSONArray(request.param.product_id));
			// putOpt leaves out the "action" key when action is null, so only commands that carry
			// an action send it.
			param.putOpt("action", request.param.action);
			return new JSONObject().put("method", request.method).put("param", param).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	public TSResponse fromJson(String json) {
		// Empty input returns null without parsing.
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			JSONObject o = new JSONObject(json);
			TSResponse response = new TSResponse();
			// A fallback of null keeps absent keys null rather than the empty string. An absent
			// count reads as 0.
			response.method = o.optString("method", null);
			JSONObject r = o.optJSONObject("result");
			if (r != null) {
				response.result = new TSResponse.Result();
				response.result.code = r.optString("code", null);
				response.result.message = r.optString("message", null);
				response.result.txid = r.optString("txid", null);
				response.result.receipt = r.optString("receipt", null);
				response.result.count = r.optInt("count");
				JSONArray products = r.optJSONArray("product");
				if (products != null) {
					response.result.product = new ArrayList<TSResponse.Product>();
					for (int i = 0; i < products.length(); i++) {
						TSResponse.Product product = new TSResponse.Product();
						// An element of "product" that is not an object throws, which makes the
						// whole answer null.
						product.id = products.getJSONObject(i).optString("id", null);
						response.result.product.add(product);
					}
				}
			}
			return response;
		} catch (JSONException e) {
			return null;
		}
	}

	public TSVerifyReceipt fromJson2VerifyReceipt(String json) {
		try {
			JSONObject o = new JSONObject(json);
			TSVerifyReceipt receipt = new TSVerifyReceipt();
			// An absent status reads as 0.
			receipt.status = o.optInt("status");
			receipt.detail = o.optString("detail", null);
			receipt.message = o.optString("message", null);
			return receipt;
		} catch (JSONException e) {
			return null;
		}
	}
}
