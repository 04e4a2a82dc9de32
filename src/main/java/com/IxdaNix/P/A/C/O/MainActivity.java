/*
 * Runs the game as a web app inside a Crosswalk view and connects it to native services. onCreate
 * builds the ad, game-services and billing helpers, exposes them and an analytics helper to the
 * page's JavaScript, starts Adjust, and then loads the app manifest. Later lifecycle callbacks are
 * forwarded to the web view, Adjust and the helpers. Activity results go to billing first.
 */
package com.IxdaNix.P.A.C.O;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkView;

public class MainActivity extends ActionBarActivity {

    private P2GameServices m_p2GameServices;
    private P2Chartboost m_p2Chartboost;
    private P2Iap m_p2iap;

    private XWalkView xWalkWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        xWalkWebView = (XWalkView)findViewById(R.id.xwalkWebView);

        // Constructing P2Chartboost starts its SDK and sets its static flag, so the onCreate call
        // right after it is forwarded to the SDK.
        m_p2Chartboost = new P2Chartboost(this);
        m_p2Chartboost.onCreate();
        m_p2GameServices = new P2GameServices(this);
        m_p2iap = new P2Iap(this, xWalkWebView);

        //Add JavaScript Interfaces
        xWalkWebView.addJavascriptInterface(new P2GAnalytics(getApplication()), "P2GAnalytics");
        // The second argument is the global name that page scripts use to call each object.
        xWalkWebView.addJavascriptInterface(m_p2Chartboost, "P2Chartboost");
        xWalkWebView.addJavascriptInterface(m_p2GameServices, "P2GameServices");
        xWalkWebView.addJavascriptInterface(m_p2iap, "P2Iap");

        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = "production";
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        Adjust.onCreate(config);

        // The interfaces are registered above, before this load, so the page can reach them from
        // its start.
        xWalkWebView.loadAppFromManifest("file:///android_asset/manifest.json", null);

        XWalkPreferences.setValue("remote-debugging", BuildConfig.DEBUG);

    }

    @Override
    public void onStart() {
        super.onStart();
        if(m_p2Chartboost != null) {
            m_p2Chartboost.onStart();
        }
        if(m_p2GameServices != null) {
            // Each start reconnects game services with the sign-in flow enabled, so a failed
            // connect can prompt the player to sign in.
            m_p2GameServices.checkLoginStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Adjust.onPause();

        if(xWalkWebView != null) {
            // Pausing the timers and hiding the view stops page script work while the activity is
            // in the background. onResume reverses both.
            xWalkWebView.pauseTimers();
            xWalkWebView.onHide();
        }

        if(m_p2Chartboost != null) {
            m_p2Chartboost.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Adjust.onResume();

        if(xWalkWebView != null) {
            xWalkWebView.resumeTimers();
            xWalkWebView.onShow();
        }
        if(m_p2Chartboost != null) {
            m_p2Chartboost.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(m_p2Chartboost != null) {
            m_p2Chartboost.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(xWalkWebView != null) {
            xWalkWebView.onDestroy();
        }
        if(m_p2Chartboost != null) {
            m_p2Chartboost.onDestroy();
        }
        if(m_p2iap != null) {
            m_p2iap.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {

        if(m_p2Chartboost != null) {
            // When the ad SDK handles back itself, nothing more happens. Otherwise the default
            // back handling runs.
            if(m_p2Chartboost.onBackPressed()) {

            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Billing returns true when it handled the result. Only results it does not claim reach
        // game services, which acts only on its sign-in request code.
        if(!m_p2iap.onActivityResult(requestCode, resultCode, data)) {
            m_p2GameServices.onActivityResult(requestCode, resultCode, data);
        }
    }
}
