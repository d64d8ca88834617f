/*
 * Stand-in for the Cyvilor ad SDK's finish banner (see CyvilorAdvertise): a dialog whose first
 * button, or cancelling it, calls onClickCancel and whose second button calls onClickExit.
 */
package com.cyvilor.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class FinishBanner
{
	public interface OnButtonClickListener
	{
		void onClickCancel();

		void onClickExit();
	}

	private final Activity m_activity;

	public FinishBanner(Activity activity)
	{
		m_activity = activity;
	}

	public AlertDialog Show(String message, String cancelText, String exitText, final OnButtonClickListener listener)
	{
		return new AlertDialog.Builder(m_activity)
				.setMessage(message)
				.setNegativeButton(cancelText, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						listener.onClickCancel();
					}
				})
				.setPositiveButton(exitText, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						listener.onClickExit();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					public void onCancel(DialogInterface dialog)
					{
						listener.onClickCancel();
					}
				})
				.show();
	}
}
