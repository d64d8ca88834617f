/*
 * Each public method names one plugin method, packs its arguments into a Parameter, and passes
 * both to build. build wraps them in a TSCommandRequest and turns it into a JSON string with the
 * converter the factory supplies. The shape of the string, and what a conversion error gives,
 * depends on that converter.
 */
package com.solvotec.tstore.helper;

import com.solvotec.tstore.helper.TSCommandRequest.Parameter;

/**
 * Builds the JSON of each command request sent to the IAP plugin.
 */
public class TSCommandBuilder {

	/**
	 * The factory is asked once per builder, and every command from this builder uses the same
	 * converter.
	 */
	private final TSConverter mConverter = TSConverterFactory.getConverter();

	public String requestProductInfo(String appid) {
		return build("request_product_info", Parameter.makeParam(appid));
	}

	public String checkPurchasability(String appid, String pid) {
		return build("check_purchasability", Parameter.makeParam(appid, pid));
	}

	public String authItem(String appid, String pid) {
		return build("auth_item", Parameter.makeParam(appid, pid));
	}

	public String requestPurchaseHistory(String appid, String pid) {
		return build("request_purchase_history", Parameter.makeParam(appid, pid));
	}

	public String chnageProductProperties(String appid, String action, String pid) {
		// Unlike the other commands, this one also carries an action, and it sends the single pid
		// as a one-element array.
		return build("change_product_properties", Parameter.makeParam(appid, action, new String[] { pid }));
	}

	public String wholeAuthItem(String appid) {
		return build("whole_auth_item", Parameter.makeParam(appid));
	}

	public String monthlyWithdraw(String appid, String pid) {
		return build("monthly_withdraw", Parameter.makeParam(appid, pid));
	}

	public String itemUse(String appid, String pid) {
		return build("item_use", Parameter.makeParam(appid, pid));
	}

	private String build(String method, Parameter param) {
		return mConverter.toJson(TSCommandRequest.makeRequest(method, param));
	}
}
