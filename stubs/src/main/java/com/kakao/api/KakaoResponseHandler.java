/*
 * Stand-in for the Kakao SDK's response handler (see Kakao).
 */
package com.kakao.api;

import android.content.Context;

import org.json.JSONObject;

public abstract class KakaoResponseHandler
{
	protected final Context m_context;

	public KakaoResponseHandler(Context context)
	{
		m_context = context;
	}

	public void onStart()
	{
	}

	public abstract void onComplete(int httpStatus, int kakaoStatus, JSONObject result);

	public abstract void onError(int httpStatus, int kakaoStatus, JSONObject result);
}
