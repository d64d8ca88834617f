/*
 * Converts requests and responses with one Gson instance, reading the public fields of each class
 * by reflection.
 */
package com.solvotec.tstore.helper;

import com.google.gson.Gson;

public class TSGsonConverter implements TSConverter {

	private final Gson mGson;
	
	public TSGsonConverter() {
		mGson = new Gson();
	}
	
	public String toJson(TSCommandRequest request) {
		// By default Gson omits null fields, so a Parameter with no action produces no action key.
		return mGson.toJson(request);
	}

	public TSResponse fromJson(String json) {
		return mGson.fromJson(json, TSResponse.class);
	}
	
	public TSVerifyReceipt fromJson2VerifyReceipt(String json){
		return mGson.fromJson(json, TSVerifyReceipt.class);
	}
}
