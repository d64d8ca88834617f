package com.solvotec.tstore.helper;

/**
 * Payment request parameters: key=value pairs joined with '&' in the order put.
 */
public class TSParamsBuilder {

	private final StringBuilder mParams = new StringBuilder();

	public TSParamsBuilder put(String key, String value) {
		if (mParams.length() > 0) {
			mParams.append('&');
		}
		// Nothing is encoded. put("a", "1").put("b", "2") gives "a=1&b=2", and a null value is
		// appended as "null".
		mParams.append(key).append('=').append(value);
		return this;
	}

	public String build() {
		return mParams.toString();
	}
}
