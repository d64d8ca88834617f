/*
 * Pairs a billing response code with a message that already ends in that code; for example,
 * ("Setup successful", 0) gives "Setup successful (response: 0)". IsSuccess holds only for code 0.
 */
package com.solvotec.inappbilling;

// A billing response code with its message.
public class IABResult
{
	private int m_response;
	private String m_message;
	
	public IABResult(int response, String message)
	{
		m_response = response;
		m_message = message + " (response: " + response + ")";
	}
	
	public int GetResponse() { return m_response; }
	public String GetMessage() { return m_message; }
	public boolean IsSuccess() { return m_response == IABHelper.BILLING_RESPONSE_RESULT_OK; }
}
