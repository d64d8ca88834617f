/*
 * Stand-in for the Unity engine (host program), not Unity's code: it gives the plug-in the player
 * view and lifecycle calls it drives, and logs every UnitySendMessage so that a run or a test can
 * read what the game's scripts would receive.
 */
package com.unity3d.player;

import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class UnityPlayer
{
	/** Log tag of the messages sent to Unity; each line reads "object.method(parameter)". */
	public static final String TAG = "UnitySendMessage";

	private final View m_view;
	private final Bundle m_settings = new Bundle();

	public UnityPlayer(ContextWrapper context)
	{
		m_view = new View(context);
		m_view.setFocusable(true);
	}

	/**
	 * Only logs; Unity instead calls the named method on the named GameObject's scripts.
	 */
	public static void UnitySendMessage(String gameObject, String method, String parameter)
	{
		Log.i(TAG, gameObject + "." + method + "(" + parameter + ")");
	}

	public Bundle getSettings() { return m_settings; }

	public void init(int glesMode, boolean trueColor8888) { Log.i("Unity", "init gles " + glesMode); }

	public View getView() { return m_view; }

	public void quit() { Log.i("Unity", "quit"); }

	public void pause() { Log.i("Unity", "pause"); }

	public void resume() { Log.i("Unity", "resume"); }

	public void configurationChanged(Configuration config) { }

	public void windowFocusChanged(boolean hasFocus) { }

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) { return false; }

	public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }

	public boolean onKeyUp(int keyCode, KeyEvent event) { return false; }
}
