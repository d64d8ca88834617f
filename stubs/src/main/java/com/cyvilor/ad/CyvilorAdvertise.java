/*
 * Stand-in for the Cyvilor ad SDK, not its code: a plain ad service. Banners are placeholder views
 * in the layout handed to Init (the primary banner closes when touched); the finish banner is a
 * FinishBanner dialog. isPrimaryBannerShown tells whether the primary banner has been shown.
 */
package com.cyvilor.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CyvilorAdvertise
{
	private static final String TAG = "CyvilorAdvertise";

	private static TextView s_primaryBanner = null;
	private static TextView s_rollingBanner = null;
	private static boolean s_primaryBannerShown = false;
	private static FinishBanner s_finishBanner = null;

	public static void Init(Activity activity, RelativeLayout layout, String gameID, String marketID, String clientVersion)
	{
		Log.i(TAG, "Init game " + gameID + ", market " + marketID + ", version " + clientVersion);
		s_primaryBannerShown = false;
		s_primaryBanner = Banner(activity, layout, "Ad", Color.rgb(0, 90, 160), RelativeLayout.CENTER_IN_PARENT);
		s_primaryBanner.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				view.setVisibility(View.GONE);
			}
		});
		s_rollingBanner = Banner(activity, layout, "Ad", Color.rgb(150, 60, 0), RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	public static void ShowPrimaryBanner()
	{
		s_primaryBanner.setVisibility(View.VISIBLE);
		s_primaryBannerShown = true;
	}

	/** mode "top" shows the rolling banner at the top, any other at the bottom. */
	public static void ShowRollingBanner(String mode)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) s_rollingBanner.getLayoutParams();
		params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule("top".equalsIgnoreCase(mode) ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
		s_rollingBanner.setLayoutParams(params);
		s_rollingBanner.setVisibility(View.VISIBLE);
	}

	public static void HideRollingBanner()
	{
		s_rollingBanner.setVisibility(View.GONE);
	}

	public static boolean isPrimaryBannerShown()
	{
		return s_primaryBannerShown;
	}

	/** Prepares the finish banner for the activity. */
	public static void ShowFinishBanner(Activity activity)
	{
		s_finishBanner = new FinishBanner(activity);
	}

	/** Shows the prepared finish banner; the activity hears its buttons. */
	public static void ShowFinishBanner(String message, String cancelText, String exitText, Activity activity)
	{
		if (s_finishBanner == null)
			ShowFinishBanner(activity);
		s_finishBanner.Show(message, cancelText, exitText, (FinishBanner.OnButtonClickListener) activity);
	}

	private static TextView Banner(Activity activity, RelativeLayout layout, String text, int color, int rule)
	{
		TextView banner = new TextView(activity);
		banner.setText(text);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(color);
		banner.setGravity(Gravity.CENTER);
		banner.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 120);
		params.addRule(rule);
		layout.addView(banner, params);
		return banner;
	}
}
