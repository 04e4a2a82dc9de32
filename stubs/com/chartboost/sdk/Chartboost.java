// Stand-in for the Chartboost ads SDK: no real ads or network; keeps the cached ads and what is on screen.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final String TAG = "Chartboost";
    private static final Set<String> s_cachedInterstitials = new HashSet<String>();
    private static String s_onScreen = null;

    /**
     * Only logs, whereas the real SDK starts its session with these credentials.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.d(TAG, "startWithAppId " + appId);
    }

    /**
     * Records the location without fetching any ad over the network.
     */
    public static void cacheInterstitial(String location) {
        s_cachedInterstitials.add(location);
    }

    public static boolean hasInterstitial(String location) {
        return s_cachedInterstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (s_cachedInterstitials.remove(location)) {
            show("interstitial " + location);
        }
    }

    /**
     * Does nothing here.
     */
    public static void cacheMoreApps(String location) {
    }

    public static void showMoreApps(String location) {
        show("more apps " + location);
    }

    private static void show(String ad) {
        Log.d(TAG, "showing " + ad);
        s_onScreen = ad;
    }

    public static boolean onBackPressed() {
        if (s_onScreen == null) {
            return false;
        }
        Log.d(TAG, "closed " + s_onScreen);
        s_onScreen = null;
        return true;
    }

    public static void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }
    public static void onStart(Activity activity) { Log.d(TAG, "onStart"); }
    public static void onResume(Activity activity) { Log.d(TAG, "onResume"); }
    public static void onPause(Activity activity) { Log.d(TAG, "onPause"); }
    public static void onStop(Activity activity) { Log.d(TAG, "onStop"); }
    public static void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }
}
