/*
 * Wraps an in-app purchase plugin for a Unity game. Initialize must run first: it creates the
 * plugin on the UI thread and reports the result to the Unity object CommonNativeBinder. Each
 * purchase, use, history, purchasability or authorization call stores its product ID (and for some
 * an action) in shared fields. It then either sends a payment request or builds a JSON command
 * through TSCommandBuilder and sends it with a TSRequestCallback. One shared instance holds this
 * state, so each request reads whatever the latest call left in those fields.
 */
package com.solvotec.tstore;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.skplanet.dodo.IapPlugin;
import com.solvotec.tstore.helper.TSCommandBuilder;
import com.solvotec.tstore.helper.TSParamsBuilder;
import com.solvotec.util.Util;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class TStoreManager {

	/**
	 * Sent as api_version in every payment parameter built by makeRequestPurchase.
	 */
	private static final String APIVersion = "2";

	private String m_sku = ""; // product ID
	private String m_itemName = ""; // item name
	private String m_tid = "";
	/**
	 * Read when building ChangeProductProperties commands and passed to every TSRequestCallback;
	 * it keeps its last value between calls.
	 */
	private String m_action = ""; // Use or monthly withdraw...
	/**
	 * Taken from the last payment request's returned Bundle under req.id; null if that key is
	 * absent.
	 */
	private String m_requestID = "";

	/**
	 * Created on the first GetInstance call and reused afterwards.
	 */
	private static TStoreManager s_instance = null;

	/**
	 * Null until Initialize's UI-thread runnable has run; every request method dereferences it, so
	 * that runnable must finish before any request.
	 */
	private IapPlugin m_plugin = null;
	private TSCommandBuilder m_builder = new TSCommandBuilder();

	private Activity m_activity = null;

	private String m_appID = ""; // application ID

	private TStoreManager() {

	}

	public static TStoreManager GetInstance() {
		if (s_instance == null) {
			s_instance = new TStoreManager();
		}

		return s_instance;
	}

	/**
	 * Stores activity and appID at once, but creates the plugin later on the UI thread in
	 * development or release mode; the outcome reaches Unity as ReplyOpenMarketComplete or
	 * ReplyOpenMarketError, not as a return value.
	 */
	public void Initialize(final Activity activity, String appID,
			final boolean isDevelopment) {
		Util.LogUnity("TStore Initialize..!!");
		m_activity = activity;
		m_appID = appID;

		Runnable tstoreRunnable = new Runnable() {
			public void run() {
				if (isDevelopment) {
					m_plugin = IapPlugin.getPlugin(activity,
							"development");
				} else {
					m_plugin = IapPlugin.getPlugin(activity,
							"release");
				}

				// A null plugin is reported as Failed, telling the Unity side that no requests can
				// follow.
				if (m_plugin != null)
					UnityPlayer.UnitySendMessage("CommonNativeBinder",
							"ReplyOpenMarketComplete", "Success");
				else
					UnityPlayer.UnitySendMessage("CommonNativeBinder",
							"ReplyOpenMarketError", "Failed");

			}
		};

		activity.runOnUiThread(tstoreRunnable);
	}

	/**
	 * Results normally arrive through TSPaymentCallback, but a null Bundle or a missing or empty
	 * req.id is reported at once as error code -1 on that same callback.
	 */
	public void RequestPurchaseItem(String sku) {
		m_sku = sku;

		// make parameter
		String parameter = makeRequestPurchase();

		TSPaymentCallback paymentCallback = new TSPaymentCallback();
		Bundle req = m_plugin.sendPaymentRequest(parameter, paymentCallback);

		if (req == null) {
			Util.LogUnity("Bundle Is Null");

			// -1 means, purchase item error
			paymentCallback.PurchaseItemError("-1");

		} else {
			// get requestID from return Bundle
			m_requestID = req.getString("req.id");

			// if request id is null or empty, report a purchase error
			if (m_requestID == null || m_requestID.length() == 0) {
				Util.LogUnity("RequestID : " + m_requestID);

				// -1 means, purchase item error
				paymentCallback.PurchaseItemError("-1");
			}
		}

	}

	/**
	 * Uses the ChangeProductProperties command with action subtract_points for this sku.
	 */
	public void RequsetUseItem(String sku) {
		m_sku = sku;
		m_action = "subtract_points";

		Util.LogUnity("UseItem In Tstore SKU : " + sku);

		RequestCommand(TSRequestCommand.ChangeProductProperties);
	}

	public void DetachIAPPlugin() {
		m_plugin.exit();
	}
	
	public void RequestProductInfo() {
		RequestCommand(TSRequestCommand.RequestProductInfo);
	}

	public void RequestPurcahsehistory(String sku) {
		m_sku = sku;
		RequestCommand(TSRequestCommand.RequestPurcahsehistory);
	}

	/**
	 * Shares the ChangeProductProperties command with RequsetUseItem; only the action differs.
	 */
	public void MonthlyWithdraw(String sku) {
		m_sku = sku;
		m_action = "cancel_subscription";
		RequestCommand(TSRequestCommand.ChangeProductProperties);
	}

	public void CheckPurchasability(String sku) {
		m_sku = sku;
		RequestCommand(TSRequestCommand.CheckPurchasability);
	}

	public void AuthItem(String sku) {
		m_sku = sku;
		RequestCommand(TSRequestCommand.AuthItem);
	}

	public void WholeAuthItem() {
		RequestCommand(TSRequestCommand.WholeAuthItem);
	}

	/**
	 * Payment parameters come from the shared fields: product_name from m_itemName, tid from
	 * m_tid, and bpinfo is always empty.
	 */
	private String makeRequestPurchase() {
		TSParamsBuilder pb = new TSParamsBuilder();

		pb.put("appid", m_appID);
		pb.put("product_id", m_sku);
		pb.put("api_version", APIVersion);

		pb.put("product_name", m_itemName);
		pb.put("tid", m_tid);
		pb.put("bpinfo", "");

		return pb.build();
	}

	/**
	 * Builds the command JSON from the current appID, sku and action; the result is null if the
	 * type has no case here or the builder returns null.
	 */
	private String makeRequestCommand(TSRequestCommand requestType) {
		String json = null;

		switch (requestType) {
		case RequestProductInfo:
			json = m_builder.requestProductInfo(m_appID);
			break;

		case CheckPurchasability:
			json = m_builder.checkPurchasability(m_appID, m_sku);
			break;

		case AuthItem:
			json = m_builder.authItem(m_appID, m_sku);
			break;

		case RequestPurcahsehistory:
			json = m_builder.requestPurchaseHistory(m_appID, m_sku);
			break;

		case ChangeProductProperties:
			json = m_builder.chnageProductProperties(m_appID, m_action, m_sku);
			break;

		case WholeAuthItem:
			json = m_builder.wholeAuthItem(m_appID);
			break;

		case MonthlyWithdraw:
			json = m_builder.monthlyWithdraw(m_appID, m_sku);
			break;

		case ItemUse:
			json = m_builder.itemUse(m_appID, m_sku);
			break;
		}

		return json;
	}

	/**
	 * Sending is asynchronous; the callback receives the request type and the action as it was at
	 * send time.
	 */
	private void RequestCommand(TSRequestCommand requestType) {
		String json = makeRequestCommand(requestType);

		Util.LogUnity("Command Json : " + json);

		if (json != null) {
			m_plugin.sendCommandRequest(json, new TSRequestCallback(
					requestType, m_action));
		} else {
			Util.LogUnity("Failed to RequestCommand. JSon from makeRequestCommand is null");
		}
	}

	public void OpenReviewPage(final Activity activity) {

		// Posting with zero delay to the main looper runs the body on the UI thread after the
		// current message, where starting an activity and showing a Toast are allowed.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				final String T_STORE_PACKAGENAME = "com.skt.skaf.A000Z00040";
				final String USER_REQUEST_CHARACTER = "COLLAB_ACTION";
				final String EXTRA_NAME_USER_REQUEST_CHARACTER = "com.skt.skaf.COL.URI";
				final String EXTRA_NAME_REQUESTOR_PACKAGENAME = "com.skt.skaf.COL.URI.REQUESTER";
				final String REQUESTOR_PACKAGENAME = "A000Z00040";

				// Opens the store app's activity by explicit class name and passes a PRODUCT_VIEW
				// path as bytes; FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top.
				if (IsInstallTStore(activity)) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setClassName(T_STORE_PACKAGENAME, "com.skt.skaf.A000Z00040.A000Z00040");
					intent.setAction(USER_REQUEST_CHARACTER);
					
					// Every OA in the app ID becomes 00; for example, OA12 gives 0012, so the path
					// is PRODUCT_VIEW/0012/0.
					String appID = m_appID.replace("OA", "00");
					String url = String.format("PRODUCT_VIEW/%s/0", appID);
					Util.LogUnity("Review Page URL : " + url);
					
					intent.putExtra(EXTRA_NAME_USER_REQUEST_CHARACTER, url.getBytes());
					intent.putExtra(EXTRA_NAME_REQUESTOR_PACKAGENAME, REQUESTOR_PACKAGENAME);
					activity.startActivity(intent);
				} else {
					// Without the store app installed, the user sees only a short Korean-language
					// notice.
					Toast.makeText(activity.getApplicationContext(),
							"T-Store가 설치되어 있지 않습니다. T-Store 설치 후 이용해 주시길 바랍니다. 감사합니다.", Toast.LENGTH_SHORT)
							.show();
				}

			}
		}, 0);

	}

	/***
	 * Check T-Store Installation
	 */
	public boolean IsInstallTStore(Activity activity) {
		boolean isInstall = false;

		// Installed applications
		PackageManager pm = activity.getPackageManager();
		// Scans all installed applications; a substring match counts, so any package name
		// containing the store's package name returns true.
		List<ApplicationInfo> appList = pm.getInstalledApplications(0);

		for (int i = 0, nSize = appList.size(); i < nSize; i++) {
			ApplicationInfo app = appList.get(i);

			if (app.packageName.indexOf("com.skt.skaf.A000Z00040") != -1) {
				isInstall = true;
				break;
			}
		}

		return isInstall;
	}

}
