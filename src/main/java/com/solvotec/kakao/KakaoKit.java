/*
 * Bridges a Unity game to the Kakao SDK, answering every request by sending a method name and a
 * string argument to the Unity object KakaoNativeBinder through UnitySendMessage. Public Request
 * methods take the current Activity and post their work to the UI thread. Each one first rebuilds
 * its response handler into a field, then hands that handler to the shared client kept in m_kakao.
 * Only RequestSetToken and RequestLogin assign m_kakao, so one of them must run before logout,
 * unregister, user info, friends, messages or payment info. Friend replies are cached and
 * flattened into separator-joined strings, and token changes reach Unity through one listener
 * built at construction.
 */
package com.solvotec.kakao;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.solvotec.util.Util;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KakaoKit {
    private static KakaoKit s_instance = null;
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static KakaoKit GetInstance()
    {
    	if(s_instance == null)
    	{
    		s_instance = new KakaoKit();
    	}
    	return s_instance;
    }
    /**
     * Separates both the fields of one friend and one friend from the next in the strings
     * FriendHandler sends, so a field value containing it would shift every later field by one.
     */
    private final String Seperator = "/sptor/";
    public static final int RequestLogin = 0;
    public static final int RequestLogout = 1;
    
    /**
     * Null until RequestSetToken or RequestLogin assigns it from KakaoManager; every other request
     * dereferences it without a check.
     */
    private Kakao m_kakao = null;
    /**
     * Replaced by each RequestLogin and passed again by onActivityResult, so a login that finishes
     * through an activity result reports through the latest login's handler.
     */
    private KakaoResponseHandler m_loginResponseHandler = null;
    private KakaoResponseHandler m_logoutResponseHandler = null;
    private KakaoResponseHandler m_unregisterResponseHandler = null;
    private Kakao.KakaoTokenListener m_tokenListener = null;
    private KakaoResponseHandler m_localUserHandler = null;
    private KakaoResponseHandler m_friendHandler = null;
    private KakaoResponseHandler m_sendMessageHandler = null;
    private KakaoResponseHandler m_sendPaymentInfoHandler = null;
    
    /**
     * Last friend lists received; each is cleared and refilled only when a friend reply carries at
     * least one of the two lists.
     */
    private ArrayList<JSONObject> m_friends = new ArrayList<JSONObject>();
    private ArrayList<JSONObject> m_appFriends = new ArrayList<JSONObject>();
    /**
     * Holds two entries, one with os android and one with os ios, both with an empty executeurl,
     * and is passed unchanged to every sendMessage call.
     */
    private ArrayList<Map<String, String>> m_metaInfo = null;
    /**
     * Runs once from the private constructor, so the token listener already exists when
     * RequestSetToken attaches it to the client.
     */
    private void InitializeKakao()
    {
    	TokenListener();
    	m_metaInfo = new ArrayList<Map<String, String>>();
    	
        Map<String, String> metaInfoAndroid = new HashMap<String, String>();
        metaInfoAndroid.put("os", "android");
        metaInfoAndroid.put("executeurl", "");
        m_metaInfo.add(metaInfoAndroid);
        
        Map<String, String> metaInfoIos = new HashMap<String, String>();
        metaInfoIos.put("os", "ios");
        metaInfoIos.put("executeurl", "");
        m_metaInfo.add(metaInfoIos);
    }
    
    private KakaoKit()
    {
    	InitializeKakao();
    }
    
    /**
     * Built with the application context, and both callbacks forward kakaoStatus as a decimal
     * string, so a status of -1 reaches Unity as "-1".
     */
    private void LoginResponseHandler(final Activity activity)
	{
    	m_loginResponseHandler = new KakaoResponseHandler(activity.getApplicationContext()) {
	        @Override
	        public void onStart() {
	            super.onStart();
	        }

	        @Override
	        public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
	            Util.LogUnity("Login Completed...!");
	            UnityPlayer.UnitySendMessage("KakaoNativeBinder","ReplyLoginComplete", Integer.toString(kakaoStatus));
	        }

	        @Override
	        public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
	        	Util.LogUnity("Login Error...!");
	        	Util.LogUnity("httpStatus...!" + httpStatus);
	        	Util.LogUnity("kakaoStatus...!" + kakaoStatus);
	        	Util.LogUnity("result...!" + result);
	            // Only kakaoStatus reaches Unity; httpStatus and the result body are only written
	            // to the log.
	            UnityPlayer.UnitySendMessage("KakaoNativeBinder","ReplyLoginError", Integer.toString(kakaoStatus));
	        }
	    };
	}
	private void LogoutResponseHandler(final Activity activity)
	{
		// Unlike the login, user info and friend handlers, this one gets the Activity itself as
		// its context.
		m_logoutResponseHandler = new KakaoResponseHandler(activity) {
	        @Override
	        public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
	        	Util.LogUnity("Logout Complete");
	        	UnityPlayer.UnitySendMessage("KakaoNativeBinder","ReplyLogoutComplete", Integer.toString(kakaoStatus));
	        }

	        @Override
	        public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
	        	Util.LogUnity("Logout Error");
	        	UnityPlayer.UnitySendMessage("KakaoNativeBinder","ReplyLogoutError", Integer.toString(kakaoStatus));
	        }
	    };
	}
	private void UnregisterResponseHandler(final Activity activity)
	{
		m_unregisterResponseHandler = new KakaoResponseHandler(activity) {
	        @Override
	        public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
	        	Util.LogUnity("Unregister Complete");
	        	UnityPlayer.UnitySendMessage("KakaoNativeBinder","ReplyUnregisterComplete", Integer.toString(kakaoStatus));
	        }

	        @Override
	        public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
	        	Util.LogUnity("Unregister Error");
	        	UnityPlayer.UnitySendMessage("KakaoNativeBinder","ReplyUnregisterError", Integer.toString(kakaoStatus));
	        }
	    };
	}
	private void TokenListener()
	{
		m_tokenListener = new Kakao.KakaoTokenListener() {
            // Unity receives the token pair and a save request only when both tokens are
            // non-empty; any other combination clears the stored tokens.
            public void onSetTokens(String accessToken, String refreshToken) {
            	Util.LogUnity("Token received...");
            	// Only the presence of each token is logged, never its text.
            	Util.LogUnity("AccessToken : " + (TextUtils.isEmpty(accessToken) ? "empty" : "set"));
            	Util.LogUnity("RefreshToken : " + (TextUtils.isEmpty(refreshToken) ? "empty" : "set"));
            	
        		// TextUtils.isEmpty treats null and "" alike, so an access token paired with a
        		// null or empty refresh token ends in RemoveToken, not a partial save.
        		if(!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken))
        		{
        			// Both tokens are sent before SaveToken, which carries an empty argument.
        			UnityPlayer.UnitySendMessage("KakaoNativeBinder", "SetAccessToken", accessToken);
                	UnityPlayer.UnitySendMessage("KakaoNativeBinder", "SetRefreshToken", refreshToken);
                	UnityPlayer.UnitySendMessage("KakaoNativeBinder", "SaveToken", "");
        		}
        		else
        		{
        			UnityPlayer.UnitySendMessage("KakaoNativeBinder", "RemoveToken", "");
        		}
            }
        };
	}
	private void LocalUserHandler(final Activity activity)
	{
		m_localUserHandler = new KakaoResponseHandler(activity.getApplicationContext()) {
	        @Override
	        public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
	            UnityPlayer.UnitySendMessage("KakaoNativeBinder", "ReplyUserInfoError", Integer.toString(kakaoStatus));
	        }

	        @Override
	        public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
	            // optString yields "" for a missing key, so Unity gets an empty string for any
	            // absent field; all four setters are sent before ReplyUserInfoComplete.
	            String userId = result.optString("user_id");
	            String hashedTalkUserID = result.optString("hashed_talk_user_id");
	            String nickname = result.optString("nickname");
	            String profileImageUrl = result.optString("profile_image_url");
	            
	            UnityPlayer.UnitySendMessage("KakaoNativeBinder", "SetUserID", userId);
	            UnityPlayer.UnitySendMessage("KakaoNativeBinder", "SetHashedTalkUserID", hashedTalkUserID);
	            UnityPlayer.UnitySendMessage("KakaoNativeBinder", "SetNickName", nickname);
	            UnityPlayer.UnitySendMessage("KakaoNativeBinder", "SetProfileImageURL", profileImageUrl);
	            
	            UnityPlayer.UnitySendMessage("KakaoNativeBinder", "ReplyUserInfoComplete", Integer.toString(kakaoStatus));
	        }
	    };
	}
	
	/**
	 * Called only from RequestFriendInfo's runnable, right before friends is requested, so each
	 * request gets a fresh handler.
	 */
	public void FriendHandler(final Activity activity)
	{
		m_friendHandler = new KakaoResponseHandler(activity.getApplicationContext()) {
	        @Override
	        public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
	            UnityPlayer.UnitySendMessage("KakaoNativeBinder", "ReplyFriendInfoError", Integer.toString(kakaoStatus));
	        }

	        @Override
	        public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {

	        	// A reply with neither list leaves both friend lists as they were and only
	        	// completes.
	        	if(!result.has("app_friends_info") && !result.has("friends_info"))
	        	{
	        		UnityPlayer.UnitySendMessage("KakaoNativeBinder", "ReplyFriendInfoComplete", Integer.toString(kakaoStatus));
	        		return;
	        	}
	        	
	        	// A reply holding only one of the two lists gives an empty other list.
	        	JSONArray appFriendArray = result.has("app_friends_info") ? result.optJSONArray("app_friends_info") : new JSONArray();
	        	JSONArray friendArray = result.has("friends_info") ? result.optJSONArray("friends_info") : new JSONArray();
	
	        	m_appFriends.clear();
	        	// Entries that aren't JSON objects give null from optJSONObject and are skipped,
	        	// so the cached list can be shorter than the array.
	        	for (int i = 0, n = appFriendArray.length(); i < n; i++)
	        	{
	        		JSONObject temp = appFriendArray.optJSONObject(i);
	        		if(temp == null) continue;
	        		
	        		m_appFriends.add(temp);
	        	}
	        	// Fields of each friend are joined by Seperator, friends are separated by it as well
	        	String smsg = "";
	        	// Two friends give five fields each, four separators inside each friend and one
	        	// between them: 10 fields and 9 separators in all, while an empty list gives "".
	        	// optString turns a boolean message_blocked into the text "true" or "false".
	        	for (int i = 0; i < m_appFriends.size(); i++)
	        	{
	    			JSONObject temp = m_appFriends.get(i);
	    			if(i != 0) smsg += Seperator;
	    			smsg += temp.optString("user_id") + Seperator;
	    			smsg += temp.optString("nickname") + Seperator;
	    			smsg += temp.optString("friend_nickname") + Seperator;
	    			smsg += temp.optString("profile_image_url") + Seperator;
	    			smsg += temp.optString("message_blocked");
	    		}
	        	Util.LogUnity(smsg);
	        	// Sent even when the list is empty, which tells Unity there are no app friends.
	        	UnityPlayer.UnitySendMessage("KakaoNativeBinder", "SetAppFriendInfo", smsg);
	        	
	        	
	        	// The friends list is built and flattened exactly like the app friends list, then
	        	// sent as SetFriendInfo.
	        	m_friends.clear();
	        	for (int i = 0, n = friendArray.length(); i < n; i++)
	        	{
	        		JSONObject temp = friendArray.optJSONObject(i);
	        		if(temp == null) continue;
	        		
	        		m_friends.add(temp);
	        	}
	        	smsg = "";
	        	for (int i = 0; i < m_friends.size(); i++)
	        	{
	    			JSONObject temp = m_friends.get(i);
	    			if(i != 0) smsg += Seperator;
	    			smsg += temp.optString("user_id") + Seperator;
	    			smsg += temp.optString("nickname") + Seperator;
	    			smsg += temp.optString("friend_nickname") + Seperator;
	    			smsg += temp.optString("profile_image_url") + Seperator;
	    			smsg += temp.optString("message_blocked");
	    		}
	        	Util.LogUnity(smsg);
	        	UnityPlayer.UnitySendMessage("KakaoNativeBinder", "SetFriendInfo", smsg);
	        	
	        	UnityPlayer.UnitySendMessage("KakaoNativeBinder", "ReplyFriendInfoComplete", Integer.toString(kakaoStatus));
	        }
	    };
	    
	}
	/**
	 * Replies carry only kakaoStatus; the result body is ignored on both paths.
	 */
	public void SendMessageHandler(final Activity activity)
	{
		m_sendMessageHandler = new KakaoResponseHandler(activity.getApplicationContext()) {
	        @Override
	        public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
	        	UnityPlayer.UnitySendMessage("KakaoNativeBinder", "ReplySendMessageComplete", Integer.toString(kakaoStatus));
	        }
	        @Override
	        public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
	        	UnityPlayer.UnitySendMessage("KakaoNativeBinder", "ReplySendMessageError", Integer.toString(kakaoStatus));
	        }
		};
	}
	/**
	 * Same shape as the message handler, reporting to the payment-info reply methods.
	 */
	public void SendPaymentInfoHandler(final Activity activity)
	{
		m_sendPaymentInfoHandler = new KakaoResponseHandler(activity.getApplicationContext()) {
	        @Override
	        public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
	        	UnityPlayer.UnitySendMessage("KakaoNativeBinder", "ReplySendPaymentInfoComplete", Integer.toString(kakaoStatus));
	        }
	        @Override
	        public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
	        	UnityPlayer.UnitySendMessage("KakaoNativeBinder", "ReplySendPaymentInfoError", Integer.toString(kakaoStatus));
	        }
		};
	}
	
	/**
	 * Runs on the caller's thread, unlike the other requests. Neither argument may be null, since
	 * length() is called on each. Empty strings become null before setTokens.
	 */
	public void RequestSetToken(final Activity activity, String accessToken, String refreshToken)
	{
		if(accessToken.length() == 0)
		{
			accessToken = null;
		}
		if(refreshToken.length() == 0)
		{
			refreshToken = null;
		}
		// This call may be the one that first builds the cached client, using the Activity as
		// context. The listener from construction is attached before the tokens are set.
		m_kakao = KakaoManager.getKakao(activity);
		m_kakao.setTokenListener(m_tokenListener);
		m_kakao.setTokens(accessToken, refreshToken);
		
		Util.LogUnity("AccessToken : " + (accessToken == null ? "empty" : "set"));
    	Util.LogUnity("RefreshToken : " + (refreshToken == null ? "empty" : "set"));
		Util.LogUnity("Done SetToken...");
	}
	
	/**
	 * Both the handler and m_kakao are assigned inside the runnable, so they exist only after the
	 * UI thread has run it.
	 */
	public void RequestLogin(final Activity activity)
    {
    	Runnable RequestLoginRunnable = new Runnable() 
    	{
        	@Override
        	public void run()
        	{
        		Util.LogUnity("Try to login...!");
        		LoginResponseHandler(activity);
        		// KakaoManager keeps whichever context built the client first, so this context is
        		// used only if no client exists yet.
        		m_kakao = KakaoManager.getKakao(activity.getApplicationContext());
            	m_kakao.login(activity, m_loginResponseHandler);
        	} 
        };
        activity.runOnUiThread(RequestLoginRunnable);
    }
	
    /**
     * Relies on m_kakao from an earlier RequestLogin or RequestSetToken.
     */
    public void RequestLogout(final Activity activity)
    {
    	Runnable RequestLogoutRunnable = new Runnable() 
    	{
        	@Override
        	public void run()
        	{
        		LogoutResponseHandler(activity);
        		Util.LogUnity("Try to logout...!");
            	m_kakao.logout(m_logoutResponseHandler);
        	} 
        };
        activity.runOnUiThread(RequestLogoutRunnable);
    }
    
    /**
     * Relies on m_kakao from an earlier RequestLogin or RequestSetToken; the reply arrives through
     * the unregister handler built just before the call.
     */
    public void RequestUnregister(final Activity activity)
    {
    	Runnable RequestUnregisterRunnable = new Runnable() 
    	{
        	@Override
        	public void run()
        	{
        		UnregisterResponseHandler(activity);
        		Util.LogUnity("Try to Unregister...!");
    			m_kakao.unregister(m_unregisterResponseHandler);
        	} 
        };
        activity.runOnUiThread(RequestUnregisterRunnable);
    }
    
    /**
     * Relies on m_kakao being assigned already; the reply fills Unity's user fields through
     * LocalUserHandler.
     */
    public void RequestUserInfo(final Activity activity)
    {
    	Runnable RequesUserInfoRunnable = new Runnable() 
    	{
        	@Override
        	public void run()
        	{
        		LocalUserHandler(activity);
        		Util.LogUnity("Try to UserInfo...!");
            	m_kakao.localUser(m_localUserHandler);
        	} 
        };
        activity.runOnUiThread(RequesUserInfoRunnable);
    }
    
    /**
     * Relies on m_kakao being assigned already; the reply replaces the cached friend lists.
     */
    public void RequestFriendInfo(final Activity activity)
    {
    	
    	Runnable RequesFriendInfoRunnable = new Runnable() 
    	{
        	@Override
        	public void run()
        	{
        		FriendHandler(activity);
        		Util.LogUnity("Try to FriendInfo...!");
            	m_kakao.friends(m_friendHandler);
        	} 
        };
        activity.runOnUiThread(RequesFriendInfoRunnable);
    }
    
    public void RequestSendMessage(final Activity activity, final String ID, final String message)
    {
    	// The runnable reads this call's own arguments, so a second call made before the first
    	// runs doesn't change what the first one sends.
    	
    	Runnable RequestSendMessageRunnable = new Runnable() 
    	{
        	@Override
        	public void run()
        	{
        		SendMessageHandler(activity);
        		Util.LogUnity("Try to SendMessage...! ID : " + ID + " message" + message);

            	// The false argument and the shared m_metaInfo list are the same for every
            	// message; only the receiver ID and the text vary per call.
            	m_kakao.sendMessage(
            			activity, 
            			m_sendMessageHandler, 
            			ID, 
            			false, 
            			message, 
            			m_metaInfo);
        	} 
        };
        activity.runOnUiThread(RequestSendMessageRunnable);
    }
    
    /**
     * price must parse as a float, such as "1.99", because Float.valueOf runs inside the runnable
     * and otherwise throws NumberFormatException on the UI thread.
     */
    public void RequestSendPaymentInfo(final Activity activity, final String platform, final String price, final String currency)
    {
    	
    	Runnable RequestSendPaymentInfoRunnable = new Runnable() 
    	{
        	@Override
        	public void run()
        	{
        		SendPaymentInfoHandler(activity);
        		Util.LogUnity("Try to SendPaymentInfo...! Platform : " + platform +
        				" Price" + price + " Currency : " + currency);

            	m_kakao.sendPaymentInfo(
            			m_sendPaymentInfoHandler, 
            			platform,
            			Float.valueOf(price), 
            			currency);
        	} 
        };
        activity.runOnUiThread(RequestSendPaymentInfoRunnable);
    }
    
	/**
	 * Runs on the caller's thread and needs both m_kakao and the handler stored by an earlier
	 * RequestLogin, because it passes that login handler on.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Util.LogUnity("OnActivityResult When Login.");
        m_kakao.onActivityResult(requestCode, resultCode, data, activity, m_loginResponseHandler);
    }
    
}
