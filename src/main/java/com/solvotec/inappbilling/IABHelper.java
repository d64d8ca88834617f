/*
 * Binds to the Play Store's in-app billing service, then runs setup, purchase, inventory query and
 * consume against it, and wraps each outcome in an IABResult for IABProcessor. GetInstance hands
 * out one shared helper. Initialize must run first: m_service is set only when the connection
 * callback arrives, and until then every other call reports billing unavailable.
 * LaunchPurchaseFlow opens the purchase screen with REQUEST_CODE, and the activity's result comes
 * back through HandleActivityResult. m_known collects purchases from both the purchase flow and
 * the last inventory query, so ConsumePurchase can find a token by SKU.
 */
package com.solvotec.inappbilling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.solvotec.util.Util;

import java.util.ArrayList;

import org.json.JSONException;

// Google Play in-app billing v3 through the Play Store's billing service.
// Every outcome, failures included, is reported through the IABProcessor bridge.
public class IABHelper
{
	/**
	 * Codes 0 to 8 are passed through from the service's answers. The negative codes are made by
	 * this class for a remote exception, an unreadable answer or a purchase screen that could not
	 * be sent.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	
	/**
	 * Every service call uses API_VERSION and ITEM_TYPE_INAPP. REQUEST_CODE tags the purchase
	 * screen so the activity can pick out its result with IsSameRequestCode.
	 */
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final int REQUEST_CODE = 10001;
	
	/**
	 * Created on the first GetInstance and kept for the whole process; the tests clear it by
	 * reflection before each run.
	 */
	private static IABHelper s_instance = null;
	
	private IABProcessor m_processor = new IABProcessor();
	private Context m_context = null;
	private ServiceConnection m_connection = null;
	private IInAppBillingService m_service = null;
	// Purchases known from the purchase flow and the last inventory query.
	private IABInventory m_known = new IABInventory();
	
	public static IABHelper GetInstance()
	{
		if(s_instance == null)
		{
			s_instance = new IABHelper();
		}
		return s_instance;
	}
	
	private IABHelper()
	{
	}
	
	/**
	 * Binding is asynchronous, so setup is normally reported later from onServiceConnected. When
	 * bindService returns false, the failure is reported at once and m_connection is cleared so
	 * that Dispose does not unbind.
	 */
	public void Initialize(Context context)
	{
		m_context = context;
		m_connection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder)
			{
				m_service = IInAppBillingService.Stub.asInterface(binder);
				// A null service interface is treated like a failed bind and reports code 3.
				if(m_service == null)
				{
					m_processor.SetupFinished(new IABResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
					return;
				}
				try
				{
					int response = m_service.isBillingSupported(API_VERSION, m_context.getPackageName(), ITEM_TYPE_INAPP);
					// Any nonzero isBillingSupported answer becomes the result code, with the "not
					// supported" message.
					m_processor.SetupFinished(new IABResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful" : "Billing v3 not supported"));
				}
				catch(RemoteException e)
				{
					m_processor.SetupFinished(new IABResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up"));
				}
			}
			
			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				// While disconnected, each call reports billing unavailable. If the service
				// connects again, onServiceConnected runs and reports setup a second time.
				m_service = null;
			}
		};
		
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Without the package, the bind action could resolve to a service outside the Play Store.
		intent.setPackage("com.android.vending");
		if(!context.bindService(intent, m_connection, Context.BIND_AUTO_CREATE))
		{
			m_connection = null;
			m_processor.SetupFinished(new IABResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
		}
	}
	
	public void Dispose()
	{
		// A second Dispose, or a Dispose after a failed bind, only clears the fields.
		if(m_connection != null)
		{
			m_context.unbindService(m_connection);
		}
		m_connection = null;
		m_service = null;
	}
	
	public boolean IsSameRequestCode(int requestCode)
	{
		return requestCode == REQUEST_CODE;
	}
	
	public void LaunchPurchaseFlow(Activity activity, String sku)
	{
		if(m_service == null)
		{
			m_processor.PurchaseFinished(new IABResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing not set up"), null);
			return;
		}
		try
		{
			// The empty string is sent as the developer payload.
			Bundle buyIntentBundle = m_service.getBuyIntent(API_VERSION, activity.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			int response = GetResponseCode(buyIntentBundle);
			if(response != BILLING_RESPONSE_RESULT_OK)
			{
				m_processor.PurchaseFinished(new IABResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The screen's answer arrives in the activity's onActivityResult under REQUEST_CODE.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
		}
		catch(IntentSender.SendIntentException e)
		{
			m_processor.PurchaseFinished(new IABResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent"), null);
		}
		catch(RemoteException e)
		{
			m_processor.PurchaseFinished(new IABResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while launching purchase flow"), null);
		}
	}
	
	/**
	 * requestCode is not checked here; callers filter with IsSameRequestCode first.
	 */
	public void HandleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(data == null)
		{
			m_processor.PurchaseFinished(new IABResult(IABHELPER_BAD_RESPONSE, "Null data in purchase result"), null);
			return;
		}
		int response = GetResponseCode(data.getExtras());
		if(resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK)
		{
			// A cancelled screen whose answer has no failure code is reported as a user cancel.
			// For example, RESULT_CANCELED with no RESPONSE_CODE gives 0, which becomes 1.
			if(response == BILLING_RESPONSE_RESULT_OK) response = BILLING_RESPONSE_RESULT_USER_CANCELED;
			m_processor.PurchaseFinished(new IABResult(response, "Purchase not completed"), null);
			return;
		}
		
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		try
		{
			IABPurchase purchase = new IABPurchase(ITEM_TYPE_INAPP, purchaseData, signature);
			// Recording the purchase lets it be consumed without a prior inventory query. Buying
			// the same SKU again replaces the earlier entry, because entries are keyed by SKU.
			m_known.AddPurchase(purchase);
			m_processor.PurchaseFinished(new IABResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful"), purchase);
		}
		catch(JSONException | NullPointerException e)
		{
			m_processor.PurchaseFinished(new IABResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data"), null);
		}
	}
	
	public void QueryInventory(Activity activity)
	{
		if(m_service == null)
		{
			m_processor.QueryInventoryFinished(new IABResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing not set up"), null);
			return;
		}
		// Results build up in a fresh inventory, and m_known is replaced only after every page
		// succeeds. Any failure leaves the earlier known purchases in place.
		IABInventory inventory = new IABInventory();
		String continuationToken = null;
		try
		{
			do
			{
				// The first page is asked for with a null token, and further pages while the
				// service returns a non-empty continuation token.
				Bundle owned = m_service.getPurchases(API_VERSION, activity.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
				int response = GetResponseCode(owned);
				if(response != BILLING_RESPONSE_RESULT_OK)
				{
					m_processor.QueryInventoryFinished(new IABResult(response, "Unable to query owned items"), null);
					return;
				}
				ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				// The two lists are paired by index. A missing list throws NullPointerException,
				// which is reported as a bad response.
				for(int i = 0; i < purchases.size(); ++i)
				{
					inventory.AddPurchase(new IABPurchase(ITEM_TYPE_INAPP, purchases.get(i), signatures.get(i)));
				}
				continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
			} while(!TextUtils.isEmpty(continuationToken));
		}
		catch(RemoteException e)
		{
			m_processor.QueryInventoryFinished(new IABResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while querying owned items"), null);
			return;
		}
		catch(JSONException | NullPointerException e)
		{
			m_processor.QueryInventoryFinished(new IABResult(IABHELPER_BAD_RESPONSE, "Bad owned items data"), null);
			return;
		}
		m_known = inventory;
		m_processor.QueryInventoryFinished(new IABResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful"), inventory);
	}
	
	public void ConsumePurchase(Activity activity, String sku)
	{
		IABPurchase purchase = m_known.GetPurchase(sku);
		// An unbound service wins over an unknown SKU: code 3 rather than 8. For an unknown SKU
		// the callback gets a null purchase.
		if(m_service == null || purchase == null)
		{
			int response = m_service == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
			m_processor.ConsumeFinished(purchase, new IABResult(response, "Can't consume " + sku));
			return;
		}
		try
		{
			int response = m_service.consumePurchase(API_VERSION, activity.getPackageName(), purchase.GetToken());
			if(response == BILLING_RESPONSE_RESULT_OK)
			{
				// The purchase leaves m_known only on success, so consuming the same SKU again
				// reports 8, as the billing test expects.
				m_known.ErasePurchase(sku);
			}
			m_processor.ConsumeFinished(purchase, new IABResult(response, "Consume " + sku));
		}
		catch(RemoteException e)
		{
			m_processor.ConsumeFinished(purchase, new IABResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while consuming"));
		}
	}
	
	// A missing response code means OK; the service may send it as an int or a long.
	private int GetResponseCode(Bundle bundle)
	{
		// A null bundle counts as a missing code. For example, Long 0 gives 0, while a String "0"
		// is logged and gives -1002.
		Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
		if(code instanceof Number)
		{
			return ((Number) code).intValue();
		}
		Util.LogUnity("Billing response code : " + code);
		return code == null ? BILLING_RESPONSE_RESULT_OK : IABHELPER_BAD_RESPONSE;
	}
}
