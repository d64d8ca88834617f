/*
 * Stand-in for the AdPOPcorn SDK's ad event listener (see AdPOPcornLauncher).
 */
package com.igaworks.adpopcorn.interfaces;

import android.graphics.Bitmap;

public interface IAdPOPcornEventListener
{
	void OnClickedPopicon();

	void OnClosedAdPage();

	void OnCompletedEvent();

	void OnRequestedGetPopicon(IRequestGetPopiconResult result);

	void Onpopicon_info(String info, Bitmap icon);

	void OnClosedOfferWallPage();
}
