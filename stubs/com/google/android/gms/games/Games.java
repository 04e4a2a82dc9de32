// Stand-in for Google Play games services: calls are logged, with no network; a client not connected throws.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    private static final String TAG = "Games";

    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    private static void call(GoogleApiClient client, String call) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        Log.d(TAG, call);
    }

    public static final class Leaderboards {

        /**
         * Only logs; the real call sends the score to Play Games services.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            call(client, "submitScore " + leaderboardId + " " + score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            call(client, "getLeaderboardIntent " + leaderboardId);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
        }
    }

    public static final class Achievements {

        /**
         * Only logs, where the real call records the unlock with the service.
         */
        public static void unlock(GoogleApiClient client, String achievementId) {
            call(client, "unlock " + achievementId);
        }

        public static void increment(GoogleApiClient client, String achievementId, int steps) {
            call(client, "increment " + achievementId + " " + steps);
        }
    }
}
