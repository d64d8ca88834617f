/*
 * Bridges Unity game calls to a single Google Play client object. Each request runs on the
 * activity's UI thread and is answered through UnityPlayer.UnitySendMessage to the "GooglePlus"
 * object. LoginGooglePlus must be called first, because it creates the client and records the
 * activity that every later request posts its work to. Each other request replies with a code at
 * once if no client exists yet. Otherwise, on the UI thread, it checks the connection and either
 * forwards the request to the client or replies with another code. Activity results are passed to
 * the client once login has run.
 */
package com.solvotec.googleplayservice;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solvotec.util.Util;
import com.unity3d.player.UnityPlayer;

public class GooglePlayService {
    /**
     * Created on the first GetInstance call and then reused, so the fields below are shared by
     * every caller.
     */
    private static GooglePlayService s_instance = null;
    private Activity m_activity = null;
    /**
     * Set only through EnsureClient, which only LoginGooglePlus calls, and that method also sets
     * m_activity. So a non-null client in the later methods also means m_activity can be used to
     * post work.
     */
    private ToOnGPClient m_googlePlayClient = null;

    public static GooglePlayService GetInstance() {
        if (s_instance == null) {
            s_instance = new GooglePlayService();
        }
        return s_instance;
    }

    private GooglePlayService() {
    }

    /**
     * Creates the client only once, bound to the activity from the first login. Later logins with
     * another activity reuse that client while m_activity moves to the new activity.
     */
    private ToOnGPClient EnsureClient(Activity theActivity) {
        if (m_googlePlayClient == null) {
            m_googlePlayClient = new ToOnGPClient(theActivity);
        }
        return m_googlePlayClient;
    }

    public void LoginGooglePlus(Activity theActivity) {
        EnsureClient(theActivity);
        m_activity = theActivity;
        Runnable someRunnable = new Runnable() {
            @Override
            public void run() {
                // Any status other than SUCCESS means Google Play services cannot be used, and Unity
                // gets reply 100 without any attempt to connect.
                int Result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(m_activity);
                if (Result != ConnectionResult.SUCCESS) {
                    UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLoginResult", Integer.toString(100));
                } else if (m_googlePlayClient.IsConnected()) {
                    m_googlePlayClient.OnPostLogin();
                } else if (m_googlePlayClient.IsConnecting()) {
                    // Reply 101 tells Unity a connection is already under way, so Login is not
                    // called a second time.
                    UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLoginResult", Integer.toString(101));
                } else {
                    m_googlePlayClient.Login();
                }
            }
        };
        theActivity.runOnUiThread(someRunnable);
    }

    public void LogoutGooglePlus() {
        if (m_googlePlayClient == null) {
            // Without a client there is nothing to sign out of, so Unity gets 0 at once, the same
            // code a disconnected client produces below.
            UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLogoutResult", Integer.toString(0));
            return;
        }
        Runnable someRunnable = new Runnable() {
            @Override
            public void run() {
                // The connection state is read when the runnable runs on the UI thread, not when
                // this method was called, so it reflects any connect that finished in between.
                if (!m_googlePlayClient.IsConnected()) {
                    UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyLogoutResult", Integer.toString(0));
                } else {
                    m_googlePlayClient.Logout();
                }
            }
        };
        m_activity.runOnUiThread(someRunnable);
    }

    public void RevokeGooglePlus() {
        // Mirrors logout: 0 means nothing was connected, otherwise the client's Revoke handles the
        // outcome.
        if (m_googlePlayClient == null) {
            UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyRevokeResult", Integer.toString(0));
            return;
        }
        Runnable someRunnable = new Runnable() {
            @Override
            public void run() {
                if (!m_googlePlayClient.IsConnected()) {
                    UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyRevokeResult", Integer.toString(0));
                } else {
                    m_googlePlayClient.Revoke();
                }
            }
        };
        m_activity.runOnUiThread(someRunnable);
    }

    public void OpenLeaderBoard(final String theLeaderBoardName) {
        if (m_googlePlayClient == null) {
            // The game requests share one code scheme on OnReplyGoogleGames. 2 means login never
            // created a client, and 1 means a client exists but is not connected. When the request
            // is forwarded, no reply is sent from here.
            UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(2));
            return;
        }
        Runnable someRunnable = new Runnable() {
            @Override
            public void run() {
                if (!m_googlePlayClient.IsConnected()) {
                    UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(1));
                } else {
                    m_googlePlayClient.OpenLeaderBoard(theLeaderBoardName);
                }
            }
        };
        m_activity.runOnUiThread(someRunnable);
    }

    public void OpenAchievement() {
        if (m_googlePlayClient == null) {
            UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(2));
            return;
        }
        Runnable someRunnable = new Runnable() {
            @Override
            public void run() {
                Util.LogUnity("OpenAchievement Run");
                // Returning early keeps the request away from a disconnected client. The two log
                // lines show whether the runnable ran and whether it got past this check.
                if (!m_googlePlayClient.IsConnected()) {
                    UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(1));
                    return;
                }
                Util.LogUnity("OpenAchievement");
                m_googlePlayClient.OpenAchievement();
            }
        };
        m_activity.runOnUiThread(someRunnable);
    }

    /**
     * Example: a call before any login sends 2 at once on the caller's thread. A call after login
     * while disconnected sends 1 later, from the UI thread.
     */
    public void SetScore(final String theScoreName, final int theScore) {
        if (m_googlePlayClient == null) {
            UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(2));
            return;
        }
        Runnable someRunnable = new Runnable() {
            @Override
            public void run() {
                Util.LogUnity("SummitScore Run");
                if (!m_googlePlayClient.IsConnected()) {
                    UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(1));
                    return;
                }
                Util.LogUnity("SummitScore");
                m_googlePlayClient.SetScore(theScoreName, theScore);
            }
        };
        m_activity.runOnUiThread(someRunnable);
    }

    public void PushAchievement(final String theAchievementID) {
        if (m_googlePlayClient == null) {
            UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(2));
            return;
        }
        Runnable someRunnable = new Runnable() {
            @Override
            public void run() {
                if (!m_googlePlayClient.IsConnected()) {
                    UnityPlayer.UnitySendMessage("GooglePlus", "OnReplyGoogleGames", Integer.toString(1));
                } else {
                    m_googlePlayClient.PushAchievement(theAchievementID);
                }
            }
        };
        m_activity.runOnUiThread(someRunnable);
    }

    /**
     * Returns false without asking the client when login never ran. Otherwise it returns the
     * client's answer for this request code, result code and intent unchanged.
     */
    public boolean OnActivityResult(int theRequestCode, int theResultCode, Intent theIntent) {
        if (m_activity == null || m_googlePlayClient == null) {
            return false;
        }
        return m_googlePlayClient.OnActivityResult(theRequestCode, theResultCode, theIntent);
    }
}
