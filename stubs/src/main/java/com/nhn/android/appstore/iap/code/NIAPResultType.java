/*
 * Stand-in for the Naver IAP SDK's result types (see NIAPActivity).
 */
package com.nhn.android.appstore.iap.code;

public enum NIAPResultType
{
	SUCCESS("0", "Success"),
	CANCEL("1", "Canceled"),
	ERROR("2", "Error");

	private final String m_code;
	private final String m_desc;

	NIAPResultType(String code, String desc)
	{
		m_code = code;
		m_desc = desc;
	}

	public String getCode() { return m_code; }

	public String getDesc() { return m_desc; }

	public static NIAPResultType getObjFromCode(String code)
	{
		for (NIAPResultType type : values())
			if (type.m_code.equals(code))
				return type;
		return null;
	}
}
