// Stand-in for Google Play services: the client signs the player in, with no network.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private ConnectionCallbacks m_callbacks;
    private boolean m_connected = false;

    // Calls onConnected back later on the main thread, once.
    public void connect() {
        Log.d("GoogleApiClient", "connect");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!m_connected) {
                m_connected = true;
                m_callbacks.onConnected(null);
            }
        });
    }

    public boolean isConnected() {
        return m_connected;
    }

    public static class Builder {

        private final GoogleApiClient m_client = new GoogleApiClient();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            m_client.m_callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            // The listener is dropped, so no failure is ever reported, unlike the library, which
            // calls it when connecting fails.
            return this;
        }

        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return m_client;
        }
    }
}
