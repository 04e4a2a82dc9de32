// Stand-in for Google Analytics: hits are logged, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String m_propertyId;
    private String m_screenName = null;

    Tracker(String propertyId) {
        m_propertyId = propertyId;
    }

    /**
     * No-op here; the library reports uncaught exceptions when enabled.
     */
    public void enableExceptionReporting(boolean enable) {
    }

    public void setScreenName(String screenName) {
        m_screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", m_propertyId + " " + m_screenName + " " + hit);
    }
}
