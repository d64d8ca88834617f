/*
 * Stand-in for the Naver IAP SDK's request types (see NIAPActivity).
 */
package com.nhn.android.appstore.iap.code;

public enum NIAPRequestType
{
	PAYMENT("100", "Payment"),
	PRODUCT_INFOS("200", "Product infos");

	private final String m_code;
	private final String m_desc;

	NIAPRequestType(String code, String desc)
	{
		m_code = code;
		m_desc = desc;
	}

	public String getCode() { return m_code; }

	public String getDesc() { return m_desc; }

	public static NIAPRequestType getObjFromCode(String code)
	{
		for (NIAPRequestType type : values())
			if (type.m_code.equals(code))
				return type;
		return null;
	}
}
