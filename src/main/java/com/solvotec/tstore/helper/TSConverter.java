/*
 * Converts command requests to JSON, and JSON back to response or receipt objects.
 */
package com.solvotec.tstore.helper;

public interface TSConverter {
	public String toJson(TSCommandRequest request);

	public TSResponse fromJson(String json);
	
	public TSVerifyReceipt fromJson2VerifyReceipt(String json);
}
