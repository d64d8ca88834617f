/*
 * Stand-in for the T-Store IAP plugin's answer (see IapPlugin): the JSON text it carries.
 */
package com.skplanet.dodo;

public class IapResponse
{
	private final String m_content;

	public IapResponse(String content)
	{
		m_content = content;
	}

	public int getContentLength()
	{
		return m_content == null ? 0 : m_content.length();
	}

	public String getContentToString()
	{
		return m_content;
	}
}
