/*
 * Walks KakaoKit through login, user info, two friend requests, two messages, payment info and
 * logout, and checks each KakaoNativeBinder message Unity gets. Both statics are reset and the
 * ApplicationInfo values are set before launch. As a result, KakaoManager.getKakao starts fresh
 * and the tokens carry the client id, as in access-kakao-client-1.
 */
package com.solvotec.kakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvilor.monpa.Host;
import com.kakao.api.Kakao;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KakaoKitTest
{
	/**
	 * Builds one friend record. Its five fields appear in the friend strings in this order, joined
	 * by "/sptor/", with friend_nickname being the nickname plus "!".
	 */
	private static JSONObject Friend(String id, String nickname) throws Exception
	{
		return new JSONObject().put("user_id", id).put("nickname", nickname).put("friend_nickname", nickname + "!")
				.put("profile_image_url", "http://localhost/" + id).put("message_blocked", false);
	}

	@Test
	public void loginUserFriendsMessagesPaymentAndLogout() throws Exception
	{
		Host.Reset(KakaoKit.class, "s_instance");
		Host.Reset(KakaoManager.class, "kakao");
		ApplicationInfo.ClientID = "kakao-client";
		ApplicationInfo.SecretKey = "secret";
		ApplicationInfo.RedirectURL = "kakao-client://oauth";
		final Activity activity = Host.Launch("GooglePlay").get();
		final KakaoKit kit = KakaoKit.GetInstance();

		kit.RequestSetToken(activity, "", "");
		kit.RequestLogin(activity);
		kit.RequestUserInfo(activity);
		Kakao kakao = KakaoManager.getKakao(activity);
		// Friends added with true are listed by SetAppFriendInfo and friends added with false by
		// SetFriendInfo. So the first friend request gives an empty SetFriendInfo().
		kakao.AddFriend(Friend("11", "Ann"), true);
		kakao.AddFriend(Friend("12", "Bob"), true);
		kit.RequestFriendInfo(activity);
		kakao.AddFriend(Friend("21", "Cid"), false);
		// The second request repeats the app friends and adds Cid to SetFriendInfo.
		kit.RequestFriendInfo(activity);
		// Unity calls from its own thread, so both requests wait in the main thread's queue.
		Thread unity = new Thread()
		{
			public void run()
			{
				kit.RequestSendMessage(activity, "21", "come and play");
				// User 99 was never added, so this send fails with STATUS_NOT_FRIEND.
				kit.RequestSendMessage(activity, "99", "come and play");
			}
		};
		unity.start();
		// Joining makes sure both sends have been made before the main thread goes on to
		// Host.Messages.
		unity.join();
		Host.Messages();
		kit.RequestSendPaymentInfo(activity, "google", "1.99", "USD");
		kit.RequestLogout(activity);
		// After logout, user info fails with STATUS_NOT_LOGGED_IN.
		kit.RequestUserInfo(activity);

		List<String> messages = Host.Messages();
		assertEquals(Arrays.asList("KakaoNativeBinder.SetAccessToken(access-kakao-client-1)",
				"KakaoNativeBinder.SetRefreshToken(refresh-kakao-client-1)", "KakaoNativeBinder.SaveToken()",
				"KakaoNativeBinder.ReplyLoginComplete(0)"), messages.subList(1, 5));
		assertTrue(messages.get(5).matches("KakaoNativeBinder\\.SetUserID\\(\\d+\\)"));
		assertTrue(messages.get(6).matches("KakaoNativeBinder\\.SetHashedTalkUserID\\(\\w+\\)"));
		assertTrue(messages.get(7).matches("KakaoNativeBinder\\.SetNickName\\(Player\\d+\\)"));
		assertTrue(messages.get(8).startsWith("KakaoNativeBinder.SetProfileImageURL(http"));
		String appFriends = "KakaoNativeBinder.SetAppFriendInfo(11/sptor/Ann/sptor/Ann!/sptor/http://localhost/11/sptor/false"
				+ "/sptor/12/sptor/Bob/sptor/Bob!/sptor/http://localhost/12/sptor/false)";
		assertEquals(Arrays.asList("KakaoNativeBinder.ReplyUserInfoComplete(0)", appFriends,
				"KakaoNativeBinder.SetFriendInfo()", "KakaoNativeBinder.ReplyFriendInfoComplete(0)", appFriends,
				"KakaoNativeBinder.SetFriendInfo(21/sptor/Cid/sptor/Cid!/sptor/http://localhost/21/sptor/false)",
				"KakaoNativeBinder.ReplyFriendInfoComplete(0)",
				"KakaoNativeBinder.ReplySendMessageComplete(0)",
				"KakaoNativeBinder.ReplySendMessageError(" + Kakao.STATUS_NOT_FRIEND + ")",
				"KakaoNativeBinder.ReplySendPaymentInfoComplete(0)",
				"KakaoNativeBinder.RemoveToken()",
				"KakaoNativeBinder.ReplyLogoutComplete(0)",
				"KakaoNativeBinder.ReplyUserInfoError(" + Kakao.STATUS_NOT_LOGGED_IN + ")"), messages.subList(9, 22));
	}
}
