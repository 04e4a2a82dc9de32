// Stand-in for Google Play services.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult {

    private final PendingIntent m_resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        // errorCode is dropped here; the library keeps it for getErrorCode.
        m_resolution = resolution;
    }

    public boolean hasResolution() {
        return m_resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(m_resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
