package com.cyvilor.monpa;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The host's part in the tests: starts MPActivity for a market and reads what Unity receives. */
public final class Host
{
	/** Starts MPActivity through create, start and resume with the given market setting. */
	public static ActivityController<MPActivity> Launch(String market)
	{
		// Set before the activity is built, because the settings are read while it starts.
		Setting("Market", market);
		ActivityController<MPActivity> controller = Robolectric.buildActivity(MPActivity.class).setup();
		// Runs the work posted while starting, such as the push ID reply.
		shadowOf(getMainLooper()).idle();
		return controller;
	}

	/** Changes a build setting of the manifest's meta-data, as another build of the game would have it. */
	public static void Setting(String name, String value)
	{
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// Changes the meta-data in place. The new value applies only to activities launched
		// afterwards within the same test.
		shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData.putString("com.solvotec.buildsetting." + name, value);
	}

	/** Every message sent to Unity so far, as "object.method(parameter)", after the main thread's queue ran. */
	public static List<String> Messages()
	{
		shadowOf(getMainLooper()).idle();
		List<String> messages = new ArrayList<String>();
		// The log holds everything since the test began, so index 0 is always the first message
		// after the first launch.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			messages.add(item.msg);
		return messages;
	}

	/** Forgets a singleton the game keeps for its whole run, so that each test starts anew. */
	public static void Reset(Class<?> singleton, String field) throws ReflectiveOperationException
	{
		// The field is found by name, so it must match the singleton's declaration.
		Field instance = singleton.getDeclaredField(field);
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
