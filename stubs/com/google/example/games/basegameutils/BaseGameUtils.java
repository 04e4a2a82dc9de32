// Stand-in for BaseGameUtils, Google's games sample helper, written from its callers.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException exc) {
            }
        }
        // A failed resolution also ends here with the alert, where the sample helper calls
        // client.connect() and shows nothing.
        showAlert(activity, fallbackMessage);
        return false;
    }

    public static void showActivityResultError(Activity activity, int requestCode, int responseCode, int errorCode) {
        showAlert(activity, "Sign-in failed (request " + requestCode + ", response " + responseCode + ", error " + errorCode + ")");
    }

    private static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }
}
