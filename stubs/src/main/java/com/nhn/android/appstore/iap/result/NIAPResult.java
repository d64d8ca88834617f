/*
 * Stand-in for the Naver IAP SDK's result (see NIAPActivity): the result is JSON text.
 */
package com.nhn.android.appstore.iap.result;

import com.nhn.android.appstore.iap.code.NIAPRequestType;
import com.nhn.android.appstore.iap.code.NIAPResultType;

/**
 * Keeps the request type, result type, result text and extra value given to the constructor, and
 * returns each unchanged.
 */
public class NIAPResult
{
	private final NIAPRequestType m_requestType;
	private final NIAPResultType m_resultType;
	private final String m_result;
	private final String m_extraValue;

	public NIAPResult(NIAPRequestType requestType, NIAPResultType resultType, String result, String extraValue)
	{
		m_requestType = requestType;
		m_resultType = resultType;
		m_result = result;
		m_extraValue = extraValue;
	}

	public NIAPRequestType getRequestType() { return m_requestType; }

	public NIAPResultType getResultType() { return m_resultType; }

	public String getResult() { return m_result; }

	public String getExtraValue() { return m_extraValue; }
}
