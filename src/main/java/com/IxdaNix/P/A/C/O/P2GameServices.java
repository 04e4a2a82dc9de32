/*
 * Connects to Google Play Games with Google+ sign-in and exposes leaderboards and achievements to
 * the page. The callbacks update three flags. m_showSignInFlow lets one failed connect open the
 * sign-in resolution, and m_resolvingConnectionFailure blocks repeat resolutions while one is
 * open. After a successful sign-in, onActivityResult reconnects. When disconnected,
 * showLeaderboard queues itself as a one-shot action that onConnected runs.
 */
package com.IxdaNix.P.A.C.O;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

import org.xwalk.core.JavascriptInterface;

public class P2GameServices implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener {
    private  GoogleApiClient m_googleApiClient;
    private boolean m_resolvingConnectionFailure = false;
    private boolean m_showSignInFlow = false;
    private boolean m_connected = false;
    /**
     * Holds at most one pending action, and a newer one replaces it. It is cleared after it runs,
     * or when a connect fails outside the sign-in flow.
     */
    private P2GameServicesAction m_connectionSuccessAction = null;

    private Activity m_activity;

    private static final String TAG = "P2GameServices";

    /**
     * Sign-in resolution uses RC_SIGN_IN, the code that onActivityResult checks. Leaderboard
     * screens use RC_UNUSED, and no branch handles their result.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_UNUSED = 5001;

    public P2GameServices(Activity activity) {
        m_activity = activity;
        m_googleApiClient = new GoogleApiClient.Builder(m_activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }

    @Override
    public void onConnected(Bundle bundle) {
        m_connected = true;

        if(m_connectionSuccessAction != null) {
            m_connectionSuccessAction.execute();
            m_connectionSuccessAction = null;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failure reported while a resolution screen is open is ignored. Its outcome arrives
        // through onActivityResult instead.
        if(m_resolvingConnectionFailure) {

        } else {
            if(m_showSignInFlow) {
                m_showSignInFlow = false;
                m_resolvingConnectionFailure = true;
                // If the failure cannot be resolved, the flag is reset so that a later sign-in
                // attempt can try again.
                if(!BaseGameUtils.resolveConnectionFailure(m_activity, m_googleApiClient,connectionResult, RC_SIGN_IN, "UNKNOWN ERROR")) {
                    m_resolvingConnectionFailure = false;
                }
            } else {
                // Outside the sign-in flow, a failure only marks the client disconnected and drops
                // any queued action.
                m_connected = false;
                m_connectionSuccessAction = null;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        m_googleApiClient.connect();
    }

    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

        if (requestCode == RC_SIGN_IN) {

            // Both flags are reset here, so the next failure may start a fresh resolution.
            m_showSignInFlow = false;
            m_resolvingConnectionFailure = false;

            if (responseCode == Activity.RESULT_OK) {
                m_googleApiClient.connect();
            }
            else {
                BaseGameUtils.showActivityResultError(m_activity,requestCode,responseCode, 666);
                m_connected = false;
                m_connectionSuccessAction = null;
            }
        }
    }

    @JavascriptInterface
    public void updateLeaderboardScore(String leaderboardID, long score) {

        try {
            // Score, unlock and increment calls do not check m_connected. Any error they throw is
            // logged and swallowed, so the JavaScript call returns normally.
            Games.Leaderboards.submitScore(m_googleApiClient, leaderboardID,score);
        }
        catch(Throwable exc) {
            Log.e(TAG, exc.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    public void showLeaderboard(final String leaderboardID) {

        if(!m_connected) {
            m_showSignInFlow = true;
            // Once onConnected fires, this reruns showLeaderboard, which then takes the connected
            // branch.
            m_connectionSuccessAction = new P2GameServicesAction() {
                @Override
                public void execute() {
                    showLeaderboard(leaderboardID);
                }
            };
            m_googleApiClient.connect();
        }
        else {
            m_activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(m_googleApiClient, leaderboardID), RC_UNUSED);
        }
    }

    @JavascriptInterface
    public void unlockAchievement(String achievementID) {
        try {
            Games.Achievements.unlock(m_googleApiClient, achievementID);
        }
        catch(Throwable exc) {
            Log.e(TAG, exc.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    public void incrementAchievement(String achievementID, int incrementValue) {
        try {
            Games.Achievements.increment(m_googleApiClient, achievementID,incrementValue);
        }
        catch(Throwable exc) {
            Log.e(TAG, exc.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    public void checkLoginStatus() {
        // Enabling the sign-in flow first means a failed connect prompts the user instead of
        // leaving the client disconnected.
        m_showSignInFlow = true;
        m_googleApiClient.connect();
    }

    @JavascriptInterface
    public boolean isConnected() {

        return m_connected;
    }
}
