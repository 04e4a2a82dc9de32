/*
 * Wraps the Chartboost ad SDK for both the page's JavaScript and the activity lifecycle. The
 * constructor starts the SDK and sets a static flag. Every other method checks that flag before
 * calling the SDK, so nothing reaches the SDK until a wrapper has been built. Interstitial and
 * more-apps calls use the Default location, and the lifecycle calls pass the host activity.
 */
package com.IxdaNix.P.A.C.O;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.chartboost.sdk.Chartboost;

import org.xwalk.core.JavascriptInterface;

public class P2Chartboost {

    /**
     * Because this is static, it stays true for every later wrapper once any one of them has
     * started the SDK in this process.
     */
    private static boolean s_initialized = false;
    private boolean m_created = false;
    private boolean m_started = false;

    private Activity m_activity = null;

    public P2Chartboost(Activity activity) {
        m_activity = activity;
        Chartboost.startWithAppId(m_activity, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        s_initialized = true;
    }

    @JavascriptInterface
    public void initWithAppId(String appId, String appSignature) {

    }

    @JavascriptInterface
    public void cacheInterstitial(String location) {
        String myLocation = "Default";

        if(s_initialized) {
            Chartboost.cacheInterstitial(myLocation);
        }

    }

    @JavascriptInterface
    public boolean showInterstitial(String location) {
        String myLocation = "Default";
        boolean res = false;

        if(s_initialized) {
            // Shows only an interstitial that is already cached. The returned value tells the page
            // whether one was actually displayed.
            if(Chartboost.hasInterstitial(myLocation)) {

                // Each interstitial that is shown records an Adjust event tagged with the
                // production environment.
                AdjustEvent adjustEvent = new AdjustEvent("b1uwbf");
                adjustEvent.addPartnerParameter("environment","production");
                Adjust.trackEvent(adjustEvent);

                Chartboost.showInterstitial(myLocation);
                // Caching right after showing requests the next ad, so a later call can find one
                // ready.
                Chartboost.cacheInterstitial(myLocation);
                res = true;

            }
        }

        return res;
    }

    @JavascriptInterface
    public void cacheMoreApps(String location) {
        String myLocation = "Default";

        if(s_initialized) {
            Chartboost.cacheMoreApps(myLocation);
        }

    }

    @JavascriptInterface
    public void showMoreApps(String location) {
        String myLocation = "Default";

        if(s_initialized) {
            Chartboost.showMoreApps(myLocation);
        }

    }


    public void onCreate() {
        m_created = true;

        if (s_initialized) {
            Chartboost.onCreate(m_activity);
        }
    }

    public void onStart() {

        m_started = true;

        // Make sure Chartboost is initialized
        if (s_initialized) {
            Chartboost.onStart(m_activity);
        }
    }

    public void onResume() {
        if (s_initialized) {
            Chartboost.onResume(m_activity);
        }
    }

    public void onPause() {
        if (s_initialized) {
            Chartboost.onPause(m_activity);
        }
    }

    public void onStop() {
        if (s_initialized) {
            Chartboost.onStop(m_activity);
        }
    }

    public void onDestroy() {

        if (s_initialized) {
            Chartboost.onDestroy(m_activity);
        }

        m_started = false;
        m_created = false;
    }

    /**
     * Returns true when the SDK handled back itself, for example by closing an ad, so the activity
     * skips its default handling. Returns false whenever the SDK was never started.
     */
    public boolean onBackPressed() {
        boolean res = false;

        if(s_initialized) {
            res = Chartboost.onBackPressed();
        }

        return res;
    }
}
