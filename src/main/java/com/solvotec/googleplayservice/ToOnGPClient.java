/*
 * Connects three Play services clients in a fixed order (Plus, then Games, then AppState) and
 * reports the outcome to a Unity object named "GooglePlus" through UnitySendMessage. All three
 * clients share this object as their listener, so m_connectionState records which client is being
 * connected and onConnected uses it to start the next one. After the last client connects,
 * RequestToken fetches an OAuth token on a background task and sends the account name, user ID,
 * token and a result code to Unity. Failures that need the user to act launch activities whose
 * results only come back if the host activity forwards them to OnActivityResult. Leaderboard and
 * achievement screens, score submission and achievement unlocks reply through the same Unity
 * object.
 */
package com.solvotec.googleplayservice;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.OnSignOutCompleteListener;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;
import com.solvotec.util.Util;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public class ToOnGPClient implements
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener,
		PlusClient.OnAccessRevokedListener,
		OnSignOutCompleteListener,
		OnAchievementUpdatedListener,
		OnScoreSubmittedListener
{
	private static final String ScopeLogin = "https://www.googleapis.com/auth/plus.login";
	private static final String ScopeAppState = "https://www.googleapis.com/auth/appstate";
	private static final String ScopeGames = "https://www.googleapis.com/auth/games";
	private static final String ScopeUserInfo = "https://www.googleapis.com/auth/userinfo.email";
	/**
	 * The token scope is "oauth2:" followed by all four scopes separated by spaces, which is the
	 * form GoogleAuthUtil.getToken takes for several scopes. It asks for more than either client
	 * alone requests.
	 */
	private static final String Scope = "oauth2:" + ScopeLogin + " " + ScopeAppState + " " + ScopeGames + " " + ScopeUserInfo;
	
	/**
	 * OnActivityResult switches on these request codes, so each one must stay distinct from the
	 * others.
	 */
	private static final int REQUEST_CODE_SIGN_IN = 1;
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
	
	private static final int REQUEST_CODE_OPEN_ACHIEVEMENT = 5001;
	private static final int REQUEST_CODE_OPEN_LEADERBOARD = 5002;
	private static final int REQUEST_CODE_TOKEN_AUTH = 5003;

	/**
	 * These values mark the client currently being connected. Done means all three are connected,
	 * and Invalid means no login is in progress.
	 */
	private static final int ConnectionState_Plus		= 1;
	private static final int ConnectionState_Games		= 2;
	private static final int ConnectionState_AppState	= 3;
	private static final int ConnectionState_Done		= 4;
	private static final int ConnectionState_Invalid	= 5;
	
	private int m_connectionState=ConnectionState_Invalid;
	
	private PlusClient m_plusClient = null;
	private GamesClient m_gamesClient = null;
	private AppStateClient m_appStateClient = null;
	
	private ConnectionResult m_connectionResult=null;
	
	private Activity m_activity = null;
	
	/**
	 * This flag is read and written both on the background token thread and on the calling thread.
	 */
	private boolean m_isSecondTry = false; 
	
	/**
	 * Builds the three clients without connecting them; Login starts the connection chain.
	 */
	public ToOnGPClient(Activity activity)
	{
		m_plusClient = new PlusClient.Builder(activity, this, this)
			.setActions(MomentUtil.ACTIONS)
			.setScopes(ScopeLogin, ScopeUserInfo)
			.build();
		
		m_gamesClient = new GamesClient.Builder(activity, this, this)
			.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
			.setScopes(ScopeLogin, ScopeAppState, ScopeGames)
			.create();
		
		m_appStateClient = new AppStateClient.Builder(activity, this, this)
			.setScopes(ScopeLogin, ScopeAppState, ScopeGames)
			.create();
		
		m_activity = activity;
	}
	
	/**
	 * Reached after Revoke. The status is stored so that onSignOutComplete can report its error
	 * code once the games sign-out finishes.
	 */
	public void onAccessRevoked(ConnectionResult status)
	{
		Util.LogUnity("onAccessRevoked");
		m_connectionResult = status;
		m_gamesClient.signOut(this);
	}
	/**
	 * Depends on m_connectionResult having been set by onAccessRevoked, which happens just before
	 * this sign-out starts.
	 */
	public void onSignOutComplete()
	{
		int errorCode = m_connectionResult.getErrorCode();
		m_gamesClient.disconnect();
		m_appStateClient.disconnect();
		UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyRevokeResult", Integer.toString(errorCode));
		m_connectionState = ConnectionState_Invalid;
	}
	/**
	 * Example: Login sets Plus; Plus connects, so the state becomes Games and the games client
	 * connects; then the state becomes AppState and the app state client connects; that third
	 * callback lands in the else branch. Any state other than Plus or Games, Done included, takes
	 * the else branch and requests a token.
	 */
	public void onConnected(Bundle connectionHint)
	{
		Util.LogUnity("onConnected");
		
		if( ConnectionState_Plus == m_connectionState )
		{
			Util.LogUnity("ConnectionState_Plus");
			m_connectionState = ConnectionState_Games;
			m_gamesClient.connect();
		}
		else if( ConnectionState_Games == m_connectionState )
		{
			Util.LogUnity("ConnectionState_Games");
			m_connectionState = ConnectionState_AppState;
			m_appStateClient.connect();
		}
		else 
		{
			Util.LogUnity("ConnectionState_AppState");
			m_connectionState = ConnectionState_Done;
			
			OnPostLogin();
		}
	}

	/**
	 * Whichever client reports the disconnect, all clients are torn down and Unity gets logout
	 * result 0.
	 */
	public void onDisconnected()
	{
		Util.LogUnity("onDisconnected");
		KillConnection();
		
		UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLogoutResult", Integer.toString(0));
		m_connectionState = ConnectionState_Invalid;
		m_connectionResult = null;
	}
	/**
	 * The failing client's result is stored because SignIn starts the resolution from it. Error
	 * codes that are not listed here are only logged, and the chain then stays in its current
	 * state.
	 */
	public void onConnectionFailed(ConnectionResult result)
	{
		m_connectionResult = result;
		
		int errorCode = m_connectionResult.getErrorCode();
		
		Util.LogUnity("ConnectionState : " + m_connectionState);
		Util.LogUnity("ErrorCode : " + errorCode);
		
		switch(errorCode)
		{
		case ConnectionResult.SIGN_IN_REQUIRED: // 4
			{
				SignIn();
			}
			break;
		case ConnectionResult.INVALID_ACCOUNT: // 5
			{
				KillConnection();
				
				UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLoginResult", Integer.toString(errorCode));
			}
			break;
		case ConnectionResult.SERVICE_MISSING: // 1
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED: // 2
		case ConnectionResult.RESOLUTION_REQUIRED: // 6
		case ConnectionResult.NETWORK_ERROR: // 7
		case ConnectionResult.INTERNAL_ERROR: // 8
		case ConnectionResult.SERVICE_INVALID: // 9
		case ConnectionResult.LICENSE_CHECK_FAILED: // 11
		case ConnectionResult.DATE_INVALID: // 12
			{
				KillConnection();
				
				UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLoginResult", Integer.toString(errorCode));
			}
		}
	}
	
	//
	// LeaderBoard, Achievement Callback
	//
	@Override
	public void onAchievementUpdated(int statusCode, String achievementId)
	{
		// Only the status code reaches Unity; the achievement ID is just logged.
		Util.LogUnity("onAchievementUpdated : Arg0 : " + statusCode + " arg1 : " + achievementId);
		UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(statusCode));
	}
	
	@Override
	public void onScoreSubmitted(int statusCode, SubmitScoreResult result)
	{
		Util.LogUnity("onAchievementUpdated : Arg0 : " + statusCode + " arg1 : " + result);
		UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(statusCode));
	}
	
	
	/**
	 * The consent guard is reset for each new login. If the chain is already Done, no reconnect is
	 * made and only a fresh token is requested.
	 */
	public void Login()
	{
		m_isSecondTry = false;
		if( ConnectionState_Done == m_connectionState)
		{
			OnPostLogin();
		}
		else
		{
			Util.LogUnity("TryLogin");
			m_connectionState = ConnectionState_Plus;
			m_plusClient.connect();
		}
	}
	
	/**
	 * Unity gets 0 after a teardown, or 106 when the Plus client is not connected.
	 */
	public void Logout()
	{
		Util.LogUnity("TryLogout");
		
		// Logout checks the PlusClient connection and not m_connectionState. A client's own
		// disconnect doesn't call onDisconnected, so the state returns to Invalid here.
		if( m_plusClient.isConnected() )
		{
			KillConnection();
			m_connectionState = ConnectionState_Invalid;
			UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLogoutResult", Integer.toString(0));
		}
		else
		{
			Util.LogUnity("Not Logined");
			UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLogoutResult", Integer.toString(106));
		}
	}

	/**
	 * Revoke only proceeds once all three clients are connected; the revoke callback,
	 * onAccessRevoked, continues the sequence.
	 */
	public void Revoke()
	{
		Util.LogUnity("TryRevoke");
		
		if( ConnectionState_Done != m_connectionState )
		{
			Util.LogUnity("Not Logined");
			UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyRevokeResult", Integer.toString(106));
		}
		else
		{
			m_plusClient.revokeAccessAndDisconnect(this);
		}
	}
	
	/**
	 * Reflects only the Plus client, so this can be true while the games or app state client is
	 * still connecting.
	 */
	public boolean IsConnected()
	{
		return m_plusClient.isConnected();
	}
	
	public boolean IsConnecting()
	{
		return m_plusClient.isConnecting();
	}
	
	/**
	 * Returns true only for the sign-in and Play services request codes. The other codes are
	 * handled too, but they return false.
	 */
	public boolean OnActivityResult(int requestCode, int resultCode, Intent data) 
	{
		boolean result = false;
		
		Util.LogUnity("RequestCode : "+requestCode);
		Util.LogUnity("resultCode : "+resultCode);
		switch(requestCode)
		{
		case REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES:
		case REQUEST_CODE_SIGN_IN:
			{
				// Retries whichever client the state names. Example: if the games client failed
				// with sign-in required, the state is Games; after RESULT_OK the games client
				// reconnects, and onConnected carries the chain on to AppState.
				if ((m_connectionState==ConnectionState_Plus) && (resultCode == Activity.RESULT_OK)
					&& !m_plusClient.isConnected() && !m_plusClient.isConnecting()) 
				{
					m_plusClient.connect();
				} 
				else if ((m_connectionState == ConnectionState_Games) && (resultCode == Activity.RESULT_OK)
							&& !m_gamesClient.isConnected() && !m_gamesClient.isConnecting()) 
				{
					m_gamesClient.connect();
				}
				else if ((m_connectionState == ConnectionState_AppState) && (resultCode == Activity.RESULT_OK)
						&& !m_appStateClient.isConnected() && !m_appStateClient.isConnecting()) 
				{
					m_appStateClient.connect();
				}
				else if (resultCode==Activity.RESULT_CANCELED)
				{
					KillConnection();
					UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLoginResult", Integer.toString(103));
				}
				else if( resultCode==10002 )
				{
					KillConnection();
					UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLoginResult", Integer.toString(102));
				}
				else if( resultCode==10004 )
				{
					KillConnection();
					UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLoginResult", Integer.toString(102));
				}
				else
				{
					KillConnection();
					UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLoginResult", Integer.toString(102));
				}
				result = true;
			}
			break;
		// Returns from the consent screen opened in RequestToken. On a retry m_isSecondTry is
		// still true, so a second recoverable failure reports 104 instead of reopening the screen.
		case REQUEST_CODE_TOKEN_AUTH:
			{
				if (resultCode == Activity.RESULT_OK) 
				{
					RequestToken();
				}
				else
				{
					UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLoginResult", Integer.toString(104));
				}
			}
			break;
		// Both viewer screens report 0 on RESULT_OK and 2 for any other result.
		case REQUEST_CODE_OPEN_LEADERBOARD:
		case REQUEST_CODE_OPEN_ACHIEVEMENT:
			{
				if( resultCode == Activity.RESULT_OK )
				{
					UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(0));
				}
				else
				{
					UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(2));
				}
			}
			break;
		}
		
		return result;
	}
	
	/**
	 * The screen's result comes back through OnActivityResult with REQUEST_CODE_OPEN_LEADERBOARD.
	 */
	public void OpenLeaderBoard(String leaderboardID)
	{
		Intent intent = m_gamesClient.getLeaderboardIntent(leaderboardID);
		m_activity.startActivityForResult(intent, REQUEST_CODE_OPEN_LEADERBOARD);
	}

	public void OpenAchievement()
	{
		Intent intent = m_gamesClient.getAchievementsIntent();
		m_activity.startActivityForResult(intent, REQUEST_CODE_OPEN_ACHIEVEMENT);
	}
	
	public void SetScore(String boardID, int score)
	{
		Util.LogUnity("BoardID : " + boardID);
		Util.LogUnity("Score : " + score);
		
		// onScoreSubmitted forwards the submission status to Unity.
		m_gamesClient.submitScoreImmediate(this, boardID, score);
	}
	
	public void PushAchievement(String achievementID)
	{
		Util.LogUnity("PushAchievement : " + achievementID);
		m_gamesClient.unlockAchievementImmediate(this, achievementID);
	}
	
	/**
	 * Uses the result stored by onConnectionFailed. The resolution's outcome returns through
	 * OnActivityResult with REQUEST_CODE_SIGN_IN.
	 */
	private void SignIn()
	{
		Util.LogUnity("Try Login");
		
		try
		{
			m_connectionResult.startResolutionForResult(m_activity, REQUEST_CODE_SIGN_IN);
		}
		catch(IntentSender.SendIntentException e)
		{
			m_connectionState = ConnectionState_Invalid;
			UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLoginResult", Integer.toString(102));
		}
	}

	/**
	 * Failures inside doInBackground post their replies through SendUnityMessageUIThread. A
	 * successful token is handled in onPostExecute on the UI thread.
	 */
	private void RequestToken()
	{
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				String token = null;
				try {
					// GoogleAuthUtil.getToken must run off the UI thread
					token = GoogleAuthUtil.getToken(m_activity, m_plusClient.getAccountName(), Scope );
				} catch(IOException e) {
					Log.e("Unity", e.toString());
					SendUnityMessageUIThread("GooglePlus", "OnReplyLoginResult", Integer.toString(7));
				}catch(UserRecoverableAuthException e)
				{
					Log.e("Unity", e.toString());
					// The consent screen is shown at most once per login; m_isSecondTry is cleared
					// when a login starts and when a token arrives.
					if( false == m_isSecondTry)
					{
						Intent recover = e.getIntent();
						m_activity.startActivityForResult(recover, REQUEST_CODE_TOKEN_AUTH);
						m_isSecondTry = true;
					}
					else
					{
						SendUnityMessageUIThread("GooglePlus", "OnReplyLoginResult", Integer.toString(104));
					}
				}
				catch(GoogleAuthException e)
				{
					Log.e("Unity", e.toString());
					SendUnityMessageUIThread("GooglePlus", "OnReplyLoginResult", Integer.toString(104));
				}

				// Stays null on any caught failure, whose reply has been sent already.
				return token;
			}

			@Override
			protected void onPostExecute(String token)
			{
				// A null token means the failure reply has already been sent.
				if( null == token ) return;
				Log.i("Unity", "Access token retrieved");
				m_isSecondTry = false;

				// The account, user ID and token are sent before success code 0. Any exception
				// here, including a missing current person, reports 104 instead.
				String accountName = m_plusClient.getAccountName();
				try
				{
					Person person = m_plusClient.getCurrentPerson();
					String userID = person.getId();
					
					UnityPlayer.UnitySendMessage("GooglePlus", "OnRecvGooglePlusAccount", accountName);
					UnityPlayer.UnitySendMessage("GooglePlus", "OnRecvGooglePlusUserID", userID);
					UnityPlayer.UnitySendMessage("GooglePlus", "OnRecvGooglePlusToken", token);
					
					UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLoginResult", Integer.toString(0));

				}
				catch (Exception e)
				{
					Util.LogUnity("Exception : " + e.getMessage());
					SendUnityMessageUIThread("GooglePlus", "OnReplyLoginResult", Integer.toString(104));
				}
			}
		};

		task.execute();
	}
	
	/**
	 * Wraps UnitySendMessage in a Runnable and posts it to the activity's UI thread. The
	 * background token task relies on this.
	 */
	private void SendUnityMessageUIThread( final String gameObject, final String funcName, final String parameter )
	{
		Runnable sendMessage = new Runnable()
		{
			public void run()
			{
				UnityPlayer.UnitySendMessage(gameObject, funcName, parameter);
			}
		};

		m_activity.runOnUiThread(sendMessage);
	}

	/**
	 * Each client is signed out and disconnected only if it is connected, so this can be called in
	 * any state. The Plus client also clears its default account.
	 */
	private void KillConnection()
	{
		Util.LogUnity("KillConnections");

		if(m_gamesClient.isConnected())
		{
			m_gamesClient.signOut();
			m_gamesClient.disconnect();
		}
		if(m_appStateClient.isConnected())
		{
			m_appStateClient.signOut();
			m_appStateClient.disconnect();
		}
		if( m_plusClient.isConnected() )
		{
			m_plusClient.clearDefaultAccount();
			m_plusClient.disconnect();
		}
	}
	
	/**
	 * Called when the connection chain completes, and by Login when the chain is already Done;
	 * both cases lead to a token request.
	 */
	public void OnPostLogin()
	{
		RequestToken();
	}
}
