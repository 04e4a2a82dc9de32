/*
 * Sends Google Analytics screen views from the page. The first initWithPropertyID call creates one
 * static tracker, which all instances share. trackSceneChange does nothing until that tracker
 * exists.
 */
package com.IxdaNix.P.A.C.O;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.xwalk.core.JavascriptInterface;

public class P2GAnalytics {

    private static Tracker s_tracker = null;
    private Context m_context = null;

    public P2GAnalytics(Context context) {
        m_context = context;
    }

    @JavascriptInterface
    public void initWithPropertyID(String propertyID) {
        // Later calls, even ones with a different property ID, keep the first tracker.
        if(s_tracker == null) {

            s_tracker = GoogleAnalytics.getInstance(m_context).newTracker(propertyID);
            s_tracker.enableExceptionReporting(true);

        }
    }

    @JavascriptInterface
    public void trackSceneChange(String sceneName) {

        if(s_tracker != null) {
            // The screen name is set on the tracker first, so the view hit sent next carries it.
            s_tracker.setScreenName(sceneName);
            s_tracker.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    @JavascriptInterface
    public void trackEvent(String label, Number value, Object customParams) {

    }
}
