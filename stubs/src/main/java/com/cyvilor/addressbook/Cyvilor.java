/*
 * Stand-in for the Cyvilor game server's client, not its code: a plain stand-in for the game's
 * server. Sync answers InitComplete with the device's user; the push id calls answer with that
 * user's push id; CyvilorCode answers the user's code; SyncSetPushBlock answers
 * SetPushBlockResult. Answers are posted to the main thread, as a network client's are.
 */
package com.cyvilor.addressbook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class Cyvilor
{
	public interface EventListener
	{
		class UserData
		{
			public String name;
			public String code;

			@Override
			public String toString()
			{
				return name + " (" + code + ")";
			}
		}

		void InitComplete(boolean isSuccess, UserData user);

		void GetMyPushIdResult(boolean isSuccess, String pushId);

		void GameInfoResult(boolean isSuccess);

		void RegistMyPushIdResult(boolean isSuccess, String pushId);

		void PushResult(String arg, boolean isSuccess);

		void LMSResult(String arg, boolean isSuccess);

		void SetPushBlockResult(boolean isBlocked);

		void AddressListResult(boolean isSuccess, List<UserData> users);

		void SMSResult(String userCode, boolean result);
	}

	private static final Handler s_handler = new Handler(Looper.getMainLooper());
	private static EventListener s_listener = null;
	private static EventListener.UserData s_user = null;

	public static void Sync(Activity activity, String gameID, boolean isDevelopment, EventListener listener)
	{
		Log.i("Cyvilor", "Sync game " + gameID + (isDevelopment ? " (development)" : ""));
		s_listener = listener;
		s_user = new EventListener.UserData();
		s_user.name = "Guest";
		s_user.code = String.format("%08X", (gameID + activity.getPackageName()).hashCode());
		s_handler.post(new Runnable()
		{
			public void run()
			{
				s_listener.InitComplete(true, s_user);
			}
		});
	}

	public static void SyncGetMyPushId()
	{
		s_handler.post(new Runnable()
		{
			public void run()
			{
				s_listener.GetMyPushIdResult(true, PushId());
			}
		});
	}

	public static void SyncRegistMyPushId()
	{
		s_handler.post(new Runnable()
		{
			public void run()
			{
				s_listener.RegistMyPushIdResult(true, PushId());
			}
		});
	}

	public static String CyvilorCode()
	{
		return s_user == null ? "" : s_user.code;
	}

	public static void SyncSetPushBlock(final boolean block)
	{
		s_handler.post(new Runnable()
		{
			public void run()
			{
				s_listener.SetPushBlockResult(block);
			}
		});
	}

	private static String PushId()
	{
		return "push-" + s_user.code;
	}
}
