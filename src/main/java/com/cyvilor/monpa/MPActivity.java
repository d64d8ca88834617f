/*
 * Hosts a Unity player inside a NativeActivity, lays a full-size overlay over it for ad banners,
 * and bridges calls from Unity scripts to in-app billing, game services, ads and push
 * registration. onCreate has to run first. It sets the static SelfActivity, initializes
 * GlobalData, and reads the market name that every purchase method branches on. It then starts
 * ads, the address-book sync and ad tracking. Results go back to Unity through UnitySendMessage,
 * mostly to the "CommonNativeBinder" object, either from onActivityResult for purchase activities
 * or from listener callbacks. The sync callbacks chain together: InitComplete requests the push
 * ID, its result registers it, and the registration result is posted to the "Cyvilor" object on
 * the UI thread.
 */
package com.cyvilor.monpa;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvilor.ad.CyvilorAdvertise;
import com.cyvilor.ad.FinishBanner;
import com.cyvilor.addressbook.Cyvilor;
import com.cyvilor.addressbook.Cyvilor.EventListener;
import com.cyvilor.addressbook.Cyvilor.EventListener.UserData;
import com.cyvilor.adtracking.CyvilorAdTracking;
import com.solvotec.googleplayservice.GooglePlayService;
import com.solvotec.inappbilling.IABHelper;
import com.solvotec.naver.NaverIapActivity;
import com.solvotec.olleh.OllehIapActivity;
import com.solvotec.tstore.TStoreManager;
import com.solvotec.util.GlobalData;
import com.solvotec.util.Util;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * EventListener receives the asynchronous sync callbacks at the bottom of the class.
 * FinishBanner.OnButtonClickListener receives the two buttons of the quit banner.
 */
public class MPActivity extends NativeActivity implements EventListener, FinishBanner.OnButtonClickListener
{
	/**
	 * Set at the very start of onCreate so other code can reach the running activity. It stays
	 * null before that and is not cleared anywhere here.
	 */
	public static MPActivity SelfActivity = null;
	
	/**
	 * Created in onCreate. Every lifecycle override below forwards to it, so they all assume
	 * onCreate has already run.
	 */
	protected UnityPlayer mUnityPlayer;	
	/**
	 * Added over the player view in onCreate and passed to CyvilorAdvertise.Init as the container
	 * for banners.
	 */
	private RelativeLayout m_bannerLayout;
	/**
	 * Starts true and is set true again each time ShowPrimaryBanner runs. It becomes false when
	 * focus returns while a primary banner is showing, which makes IsShowPrimaryBanner report
	 * false after the user comes back.
	 */
	private boolean m_isShowPrimaryBanner = true;
	/**
	 * Assigned only by a successful InitComplete.
	 */
	private UserData m_userData;
	/**
	 * Last push ID reported by a successful RegistMyPushIdResult; empty until then.
	 */
	private String m_pushID = "";
	
	// ad tracking
	private CyvilorAdTracking m_adTracking = null;
	
	// current market
	private String m_market = "";

	// unity setting
	@Override protected void onCreate(Bundle savedState)
	{
		// initialize global data first!!
		SelfActivity = this;
		// Must come before the GlobalData getters further down, which read what this call sets up.
		GlobalData.Initialize(this);
		
		// Window features must be requested before content is added, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedState);
		// Passing null drops the surface callback that NativeActivity registered in
		// super.onCreate, leaving the surface to the Unity player's own view.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		// The 16-bit format matches trueColor8888 = false, which is passed to init below.
		getWindow().setFormat(PixelFormat.RGB_565);
		mUnityPlayer = new UnityPlayer(this);
		// When the setting is missing, the default of true hides the status bar.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Falls back to mode 1 when the player settings have no "gles_mode" entry.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);
		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		// Gives the Unity view input focus so key events reach it.
		playerView.requestFocus();
		
		Log.d("Unity", "CyvilorInit..!");
		
		// Add Banner layout..
		m_bannerLayout = new RelativeLayout(getApplicationContext());
		// addContentView stacks the banner layout on top of the player view instead of replacing
		// it, so banners draw over the game across the whole screen.
		addContentView(m_bannerLayout,  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		// local variable for init..
		m_market = GlobalData.GetMarket();
		String packageName = GlobalData.GetPackageName();
		String classNameWithPackage = GlobalData.GetClassNameWithPackage();
		String gameID = GlobalData.GetCyvilorGameID();
		String clientVersion = Integer.toString(GlobalData.GetClientVersion());
		String marketID = GlobalData.GetCyvilorMarketID();
		
		Log.d("Unity", "Market : " + m_market);
		Log.d("Unity", "packageName : " + packageName);
		Log.d("Unity", "classNameWithPackage : " + classNameWithPackage);
		Log.d("Unity", "gameID : " + gameID);
		Log.d("Unity", "clientVersion : " + clientVersion);
		Log.d("Unity", "marketID : " + marketID);

		// Runs after m_bannerLayout exists, because the ad library receives it as its parent view.
		CyvilorAdvertise.Init(this, m_bannerLayout, gameID, marketID, clientVersion);
		
		// complete cyvilor sync..--------------------------------------------------------------------
		Cyvilor.Sync(this, gameID, GlobalData.IsDevelopment(), this);		
		// ----------------------------------------------------------------------------------------
		
		// generate ad tracking object
		m_adTracking = new CyvilorAdTracking(this);
		// The tracker gets the same lifecycle calls as Unity: create here, then pause, resume and
		// destroy in the overrides below.
		m_adTracking.OnCreate();
	}

	@Override protected void onDestroy () 
	{
		// destroy ad tracking
		m_adTracking.OnDestroy();
		
		// Tracking is torn down before Unity quits, and both happen before the base class destroys
		// the activity.
		mUnityPlayer.quit();		
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		// on pause ad tracking
		m_adTracking.OnPause();
		
		mUnityPlayer.pause();		
		super.onPause();
	}

	// Resume Unity
	@Override protected void onResume()
	{
		// on resume ad tracking
		m_adTracking.OnResume();
		
		mUnityPlayer.resume();		
		super.onResume();
	}

	// This ensures the layout will be correct.
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Unity is told after the base class has applied the new configuration.
		mUnityPlayer.configurationChanged(newConfig);		
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		
		// 화면을 다시 들어오면 프라이머리 배너는 다시 보여주지 않는다..
		if(hasFocus)
		{
			// Regaining focus while a primary banner is shown clears the flag. A popup shown
			// earlier is then not reported as showable again until ShowPrimaryBanner runs.
			if(CyvilorAdvertise.isPrimaryBannerShown())
			{
				m_isShowPrimaryBanner = false;
			}
		}
	}

	// For some reason the multiple keyevent type is not supported by the ndk. 
	// Force event injection by overriding dispatchKeyEvent().
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events are passed straight to Unity; every other action goes
		// through normal dispatch.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
		return super.dispatchKeyEvent(event);
	}
	
	// Override Activity Result..!!
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results are matched in order: the billing helper's code, the two purchase activities'
		// codes, then GooglePlayService, which returns true when it handled the code. Anything
		// left over goes to the base class.
		if(IABHelper.GetInstance().IsSameRequestCode(requestCode))
		{
			IABHelper.GetInstance().HandleActivityResult(requestCode, resultCode, data);
		}
		else if(NaverIapActivity.RequestCode == requestCode)
		{
			// Naver StartActivity Result..!
			if(null == data)
			{
				// A missing result Intent is reported with error code "-1", the same value sent
				// for a user cancel.
				UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemError", "-1");				
			}
			else
			{
				// Defaults to 0 when the extra is absent. A value that matches none of the three
				// cases sends nothing to Unity.
				int iapResult = data.getIntExtra("Result", 0);
				
				Util.LogUnity("OnActivityResult..! Naver InApp..!");
				Util.LogUnity("Naver Iap Result : " + iapResult);
				
				switch(iapResult)
				{
				case NaverIapActivity.Error:	// Fail..!
					{
						String errorCode = data.getStringExtra("ErrorCode");
						UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemError", errorCode);
					}
					break;
				case NaverIapActivity.Cancel:	// User Cancel..!
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemError", "-1");
					break;
				case NaverIapActivity.Complete:	// Complete..!
					{
						String signature = data.getStringExtra("Signature");
						String jsonText = data.getStringExtra("Json");
						String errorCode = data.getStringExtra("ErrorCode");
						String productID = data.getStringExtra("ProductID");						
						
						// Even on Complete, a non-empty ErrorCode is reported as an error. Only an
						// empty one sends three messages in order: product ID, then signature as
						// the receipt, then the JSON text.
						if(errorCode.length() == 0)
						{
							UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemComplete", productID);
							UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemReceipt", signature);
							UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemJsonObject", jsonText);							
						}
						else
						{
							UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemError", errorCode);
						}
					}
					break;
				}
			}
		}
		else if(OllehIapActivity.RequestCode == requestCode)
		{
			// Olleh StartActivity Result..!
			if(null == data)
			{
				UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemError", "-1");
				// Returns early here; the other branches simply reach the end of the method.
				return;
			}
			
			int iapResult = data.getIntExtra("Result", 0);
			Util.LogUnity("OnActivityResult..! Olleh InApp..!");
			Util.LogUnity("Olleh Iap Result : " + iapResult);
			
			switch(iapResult)
			{
			case OllehIapActivity.Error:	// Fail..!
				{
					String errorCode = data.getStringExtra("ErrorCode");
					String errorMessage = data.getStringExtra("ErrorMessage");
					
					Util.LogUnity("ErrorCode : " + errorCode);
					Util.LogUnity("ErrorMessage : " + errorMessage);
					
					// In this branch Unity receives ErrorMessage rather than ErrorCode; both are
					// only logged.
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemError", errorMessage);
				}
				break;
			case OllehIapActivity.Cancel:	// User Cancel..!
				UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemError", "-1");
				break;
			case OllehIapActivity.Complete:	// Complete..!
				{
					// Get Purchase data
					String productID = data.getStringExtra("ProductID");
					String txID = data.getStringExtra("TxID");
					String appID = data.getStringExtra("AppID");
					
					Util.LogUnity("AppID : " + appID);
					
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemComplete", productID);
					// The transaction ID is sent as the JSON-object message, and no receipt
					// message is sent in this branch.
					UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyPurchaseItemJsonObject", txID);
				}
				break;
			}
		}
		else if(GooglePlayService.GetInstance().OnActivityResult(requestCode, resultCode, data))
		{
			// google play service
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * For two markets the managers are only initialized here and any reply is left to them. The
	 * other two branches check their GlobalData values and answer Unity directly. A market string
	 * matching no branch sends no reply at all.
	 */
	public void RequestOpenMarket()
	{		
		if(m_market.equals("TStore"))
		{
			TStoreManager.GetInstance().Initialize(this, GlobalData.GetTStoreAppID(), GlobalData.IsDevelopment());
		}
		else if(m_market.equals("GooglePlay"))
		{
			IABHelper.GetInstance().Initialize(getApplicationContext());
		}
		else if(m_market.equals("Naver"))
		{
			String appCode = GlobalData.GetNaverAppCode();
			String iapKey = GlobalData.GetNaverIapKey();
			
			Util.LogUnity("Naver appCode : " + appCode);
			// Only whether the key is set is logged, never its value.
			Util.LogUnity("Naver IapKey : " + (iapKey == null || iapKey.length() == 0 ? "empty" : "set"));
			
			// Both values must be non-empty. On success they are stored in NaverIapActivity's
			// static fields before any purchase intent is started.
			if(appCode.length() == 0 || iapKey.length() == 0)
			{
				UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyOpenMarketError", "Failed");
			}
			else
			{
				NaverIapActivity.AppCode = appCode;
				NaverIapActivity.IapKey = iapKey;			
				
				UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyOpenMarketComplete", "");
			}
		}
		else if(m_market.equals("Olleh"))
		{
			String appID = GlobalData.GetOllehAppID();
			Util.LogUnity("Open Olleh Market : " + appID);
			
			if(appID.length() == 0)
			{
				UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyOpenMarketError", "Failed");
			}
			else
			{
				UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyOpenMarketComplete", "");
			}
		}
	}
	
	/**
	 * Only two markets have anything to release; for the others this call only logs.
	 */
	public void RequestCloseMarket()
	{
		Util.LogUnity("Try to CloseMarket... ");
		if(m_market.equals("TStore"))
		{
			TStoreManager.GetInstance().DetachIAPPlugin();
		}
		else if(m_market.equals("GooglePlay"))
		{
			IABHelper.GetInstance().Dispose();
		}
	}
	
	/**
	 * price is read only by one branch, which forwards it as an Intent extra.
	 */
	public void RequestPurchaseItem(String strSku, int price)
	{
		Util.LogUnity("Try to Purchase : " + strSku);
		
		if(m_market.equals("TStore"))
		{
			TStoreManager.GetInstance().RequestPurchaseItem(strSku);			
		}
		else if(m_market.equals("GooglePlay"))
		{
			IABHelper.GetInstance().LaunchPurchaseFlow(this, strSku);
		}
		else if(m_market.equals("Naver"))
		{			
			Intent intent = new Intent(this, NaverIapActivity.class);
			intent.putExtra("ProductID", strSku);
			intent.putExtra("Price", price);
			// The request code routes this activity's result to the matching branch of
			// onActivityResult.
			startActivityForResult(intent, NaverIapActivity.RequestCode);
		}
		else if(m_market.equals("Olleh"))
		{
			String appID = GlobalData.GetOllehAppID();
			Intent intent = new Intent(this, OllehIapActivity.class);
			intent.putExtra("ProductID", strSku);
			intent.putExtra("AppID", appID);			
			// AppID is looked up again from GlobalData at purchase time instead of being cached by
			// RequestOpenMarket.
			startActivityForResult(intent, OllehIapActivity.RequestCode);
		}
	}
	
	/**
	 * Markets other than GooglePlay reply at once with an empty inventory, so Unity always gets an
	 * answer.
	 */
	public void RequestInventory()
	{
		Util.LogUnity("Try to Request Inventory");
		if(m_market.equals("GooglePlay"))
		{
			IABHelper.GetInstance().QueryInventory(this);
		}
		else
		{
			UnityPlayer.UnitySendMessage("CommonNativeBinder", "ReplyInventoryComplete","");
		}
	}	
	
	/**
	 * On the other markets this only logs.
	 */
	public void RequestConsumeItem(String strSku)
	{
		Util.LogUnity("Try to Consume Item : " + strSku);
		
		if(m_market.equals("GooglePlay"))
		{
			IABHelper.GetInstance().ConsumePurchase(this, strSku);
		}
	}
	
	public void OpenReviewPage()
	{
		// Goes to TStoreManager whatever m_market holds.
		TStoreManager.GetInstance().OpenReviewPage(this);
	}
	
	/**
	 * Returns the installed APK path, or an empty string when the package lookup throws
	 * NameNotFoundException.
	 */
	public String RequestSourcePath()
	{
		PackageManager packageManager = getPackageManager();
		String strPackageName = this.getPackageName();
		String strResult;
		
		try
		{
			PackageInfo packageInfo = packageManager.getPackageInfo(strPackageName, 0);
			strResult = packageInfo.applicationInfo.sourceDir;
		}
		catch( NameNotFoundException e)
		{
			Util.LogUnity("Error SourcePath");
			strResult = "";
		}		
		
		return strResult;
	}
	
	// Google Login..
	public void RequestGooglePlusLogin()
	{
		GooglePlayService.GetInstance().LoginGooglePlus(this);
	}
	
	public void RequestGooglePlusLogout()
	{
		GooglePlayService.GetInstance().LogoutGooglePlus();
	}
	
	public void RequestGooglePlusRevoke()
	{
		GooglePlayService.GetInstance().RevokeGooglePlus();
	}
	
	public void OpenAchievement()
	{
		GooglePlayService.GetInstance().OpenAchievement();
	}
	
	public void OpenLeaderboard(String leaderBoardID)
	{
		GooglePlayService.GetInstance().OpenLeaderBoard(leaderBoardID);
	}
	
	public void SetScore(String leaderBoardID, int score)
	{
		Util.LogUnity("SetScore Run");
		GooglePlayService.GetInstance().SetScore(leaderBoardID, score);
	}
	
	public void PushAchievement(String achievementID)
	{
		Util.LogUnity("PushAchievement Run");
		GooglePlayService.GetInstance().PushAchievement(achievementID);
	}
	
	// 팝업 광고 보여줌..
	public void ShowPrimaryBanner()
	{
		// Called from Unity's thread, so the banner call and the flag update are posted to the UI
		// thread and happen after this method returns.
		Runnable changeUIThread = new Runnable()
		{
			@Override
			public void run()
			{
				CyvilorAdvertise.ShowPrimaryBanner();
				m_isShowPrimaryBanner = true;
			}
		};
		
		runOnUiThread(changeUIThread);
	}
	
	// 롤링 배너 보여줌..
	public void ShowRollingBanner(final String mode)
	{
		Runnable changeUIThread = new Runnable()
		{
			@Override
			public void run()
			{
				Util.LogUnity("ShowRollingBanner");
				
				CyvilorAdvertise.ShowRollingBanner(mode);
			}
		};
		
		runOnUiThread(changeUIThread);
	}
	
	// 롤링 배너 숨김..
	public void HideRollingBanner()
	{
		Runnable changeUIThread = new Runnable()
		{
			@Override
			public void run()
			{				
				Util.LogUnity("HideRollingBanner");
				
				CyvilorAdvertise.HideRollingBanner();
			}
		};
		
		runOnUiThread(changeUIThread);
	}
	
	// 게임 종료 배너 보여줌..
	public void ShowFinishBanner()
	{
		Runnable changeUIThread = new Runnable()
		{
			@Override
			public void run()
			{
				Util.LogUnity("ShowFinishBanner");
				
				CyvilorAdvertise.ShowFinishBanner(MPActivity.this);
				// The second call supplies the prompt and button labels and registers this
				// activity as listener. onClickCancel and onClickExit then relay the user's choice
				// to Unity.
				CyvilorAdvertise.ShowFinishBanner("Are you sure you want to quit game?", "Other games", "Quit", MPActivity.this);
			}
		};
		
		runOnUiThread(changeUIThread);
	}
	
	// 프라이머리 배너를 보여줘도 되는지..
	public boolean IsShowPrimaryBanner()
	{
		// Both conditions must hold. For example, a banner is shown, the user leaves and returns,
		// onWindowFocusChanged clears the flag, and this returns false until ShowPrimaryBanner
		// runs again.
		return (m_isShowPrimaryBanner && CyvilorAdvertise.isPrimaryBannerShown());
	}
	
	// 종료 No
	@Override
	public void onClickCancel() 
	{
		Util.LogUnity("onClickCancel");
		
		// Cancel tells Unity to resume; the quit banner itself does not resume anything.
		UnityPlayer.UnitySendMessage("CommonNativeBinder", "ResumeGame", "");
	}

	// 종료 Yes
	@Override
	public void onClickExit() 
	{
		Util.LogUnity("onClickExit");
		
		// Exit only tells Unity to quit; the activity is not finished here.
		UnityPlayer.UnitySendMessage("CommonNativeBinder", "QuitGame", "");
	}
	
	public void SyncRegisterMyPushID()
	{
		// The registration is posted to the UI thread. Its outcome arrives later through
		// RegistMyPushIdResult.
		Runnable changeUIThread = new Runnable()
		{
			@Override
			public void run()
			{
				Util.LogUnity("SycRegisterMyPushID");	
				Cyvilor.SyncRegistMyPushId();
			}
		};		
		
		runOnUiThread(changeUIThread);
	}
	
	public String GetCyvilorCode()
	{
		return Cyvilor.CyvilorCode();
	}
	
	public void PushOn()
	{
		// The outcome comes back through SetPushBlockResult, which is empty here.
		Cyvilor.SyncSetPushBlock(false);
	}
	
	public void PushOff()
	{
		Cyvilor.SyncSetPushBlock(true);
	}
	
	@Override
	public void InitComplete(boolean isSuccess, UserData arg) 
	{
		Log.d("Unity", "InitComplete");
		Log.d("Unity", "IsSuccess : " + isSuccess);
		Log.d("Unity", "Arg1 : " + arg);
		
		if(isSuccess)
		{
			// User data is stored only on success, and then the push ID is requested, which
			// continues in GetMyPushIdResult.
			m_userData = arg;
			Log.d("Unity", m_userData.name);
			
			Cyvilor.SyncGetMyPushId();
		}
	}

	@Override
	public void GetMyPushIdResult(boolean isSuccess, String arg) 
	{
		Log.d("Unity", "GetMyPushIdResult");
		Log.d("Unity", "IsSuccess : " + isSuccess);
		Log.d("Unity", "Arg1 : " + arg);
		
		if(isSuccess)
		{
			// On success the chain goes on to registration. On failure it stops and Unity gets no
			// reply.
			Cyvilor.SyncRegistMyPushId();
		}
	}

	/**
	 * Empty callbacks like this one are there only to satisfy the EventListener interface.
	 */
	@Override
	public void GameInfoResult(boolean isSuccess)
	{
	}

	@Override
	public void RegistMyPushIdResult(final boolean isSuccess, String arg) 
	{
		Log.d("Unity", "RegistMyPushIdResult");
		Log.d("Unity", "IsSuccess : " + isSuccess);
		Log.d("Unity", "Arg1 : " + arg);
		
		if(isSuccess)
		{
			// Saved before posting; the runnable reads the field when it runs, not this argument.
			m_pushID = arg;				
		}
		
		Runnable changeUIThread = new Runnable()
		{
			@Override
			public void run()
			{			
				if(isSuccess)
				{
					UnityPlayer.UnitySendMessage("Cyvilor", "OnReplyRegisterPushIDResult", m_pushID);
				}
				else
				{
					// Failure is reported as an empty ID, so Unity always receives a reply to a
					// registration.
					UnityPlayer.UnitySendMessage("Cyvilor", "OnReplyRegisterPushIDResult", "");
				}
			}
		};
		
		runOnUiThread(changeUIThread);
	}

	@Override
	public void PushResult(String arg, boolean isSuccess) 
	{
	}

	@Override
	public void LMSResult(String arg, boolean isSuccess)
	{
	}

	@Override
	public void SetPushBlockResult(boolean arg)
	{
	}

	@Override
	public void AddressListResult(boolean arg0, List<UserData> arg1)
	{
	}

	@Override
	public void SMSResult(String userCode, boolean result) 
	{
	}
}
