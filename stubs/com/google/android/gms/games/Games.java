// Stand-in for Google Play games services: calls are logged, with no network.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    private static final String TAG = "Games";

    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static final class Leaderboards {

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.d(TAG, "submitScore " + leaderboardId + " " + score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Log.d(TAG, "getLeaderboardIntent " + leaderboardId);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
        }
    }

    public static final class Achievements {

        public static void unlock(GoogleApiClient client, String achievementId) {
            Log.d(TAG, "unlock " + achievementId);
        }

        public static void increment(GoogleApiClient client, String achievementId, int steps) {
            Log.d(TAG, "increment " + achievementId + " " + steps);
        }
    }
}
