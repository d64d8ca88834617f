package com.solvotec.tstore.helper;

/**
 * Receipt verification answer; field names are the JSON keys.
 */
public class TSVerifyReceipt {
	/**
	 * Left at 0 by TSJsonConverter when absent; detail and message stay null.
	 */
	public int status;
	public String detail;
	public String message;
}
