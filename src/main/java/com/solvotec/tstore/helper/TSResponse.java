/*
 * Carries the plugin's answer as public fields. The toString methods nest for logging, for example
 * "method : m, result : [code : 0, ..., product : [gem]]". A missing result prints as "[null]".
 */
package com.solvotec.tstore.helper;

import java.util.List;

/**
 * The IAP plugin's JSON answer; field names are the JSON keys.
 */
public class TSResponse {

	public String method;

	public Result result;

	public static class Result {
		public String code;
		public String message;
		public String txid;
		public String receipt;
		public int count;
		public List<Product> product;

		@Override
		public String toString() {
			return "code : " + code + ", message : " + message + ", txid : " + txid
					+ ", receipt : " + receipt + ", count : " + count + ", product : " + product;
		}
	}

	public static class Product {
		public String id;

		@Override
		public String toString() {
			return id;
		}
	}

	@Override
	public String toString() {
		return "method : " + method + ", result : [" + result + "]";
	}
}
