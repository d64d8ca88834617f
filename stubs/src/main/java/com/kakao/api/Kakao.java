/*
 * Stand-in for the Kakao SDK, not Kakao's code: a plain sign-in stand-in. Login hands new tokens
 * to the token listener and completes; requests before login, or after logout or unregister,
 * answer onError; logout and unregister clear the tokens, and the listener hears them empty.
 * Friends are the lists it holds (a test may add some), and an empty list is left out of the
 * reply; a message to someone not among them answers onError.
 */
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kakao
{
	public static final int STATUS_OK = 0;
	public static final int STATUS_NOT_LOGGED_IN = -401;
	public static final int STATUS_NOT_FRIEND = -404;

	public enum LogLevel { Debug, Release }

	public interface KakaoTokenListener
	{
		void onSetTokens(String accessToken, String refreshToken);
	}

	private final String m_clientId;
	private KakaoTokenListener m_tokenListener = null;
	private String m_accessToken = null;
	private int m_logins = 0;
	private final JSONArray m_appFriends = new JSONArray();
	private final JSONArray m_friends = new JSONArray();

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri)
	{
		m_clientId = clientId;
	}

	/** A test's own call: adds a friend, who plays the game when appFriend is true. */
	public void AddFriend(JSONObject friend, boolean appFriend)
	{
		(appFriend ? m_appFriends : m_friends).put(friend);
	}

	public void setLogLevel(LogLevel level)
	{
	}

	public void setTokenListener(KakaoTokenListener listener)
	{
		m_tokenListener = listener;
	}

	public void setTokens(String accessToken, String refreshToken)
	{
		m_accessToken = accessToken;
	}

	public void login(Activity activity, KakaoResponseHandler handler)
	{
		handler.onStart();
		m_logins++;
		SetTokens("access-" + m_clientId + "-" + m_logins, "refresh-" + m_clientId + "-" + m_logins);
		handler.onComplete(200, STATUS_OK, new JSONObject());
	}

	public void logout(KakaoResponseHandler handler)
	{
		if (Refused(handler)) return;
		SetTokens(null, null);
		handler.onComplete(200, STATUS_OK, new JSONObject());
	}

	public void unregister(KakaoResponseHandler handler)
	{
		logout(handler);
	}

	public void localUser(KakaoResponseHandler handler)
	{
		if (Refused(handler)) return;
		String userId = Integer.toString(m_clientId.hashCode() & 0x7fffffff);
		handler.onComplete(200, STATUS_OK, Json("user_id", userId, "hashed_talk_user_id", Integer.toHexString(userId.hashCode()),
				"nickname", "Player" + userId, "profile_image_url", "http://localhost/profile/" + userId));
	}

	public void friends(KakaoResponseHandler handler)
	{
		if (Refused(handler)) return;
		handler.onComplete(200, STATUS_OK, Json("app_friends_info", m_appFriends.length() > 0 ? m_appFriends : null,
				"friends_info", m_friends.length() > 0 ? m_friends : null));
	}

	public void sendMessage(Context context, KakaoResponseHandler handler, String receiverId, boolean appFriend, String message, ArrayList<Map<String, String>> metaInfo)
	{
		if (Refused(handler)) return;
		for (JSONArray list : new JSONArray[] { m_appFriends, m_friends })
			for (int i = 0; i < list.length(); i++)
				if (list.optJSONObject(i).optString("user_id").equals(receiverId))
				{
					handler.onComplete(200, STATUS_OK, new JSONObject());
					return;
				}
		handler.onError(400, STATUS_NOT_FRIEND, Json("message", "not a friend: " + receiverId));
	}

	public void sendPaymentInfo(KakaoResponseHandler handler, String platform, float price, String currency)
	{
		if (Refused(handler)) return;
		handler.onComplete(200, STATUS_OK, new JSONObject());
	}

	/** The stand-in's login shows no screen, so no result comes back for it. */
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, KakaoResponseHandler handler)
	{
	}

	private boolean Refused(KakaoResponseHandler handler)
	{
		if (m_accessToken != null) return false;
		handler.onError(401, STATUS_NOT_LOGGED_IN, Json("message", "not logged in"));
		return true;
	}

	private void SetTokens(String accessToken, String refreshToken)
	{
		setTokens(accessToken, refreshToken);
		if (m_tokenListener != null) m_tokenListener.onSetTokens(accessToken, refreshToken);
	}

	private static JSONObject Json(Object... keysAndValues)
	{
		JSONObject json = new JSONObject();
		try
		{
			for (int i = 0; i < keysAndValues.length; i += 2)
				json.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
		return json;
	}
}
