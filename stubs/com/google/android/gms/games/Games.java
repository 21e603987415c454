/** Stand-in for Google Play Games' Games entry point: a sign-in service that is not rebuilt here; no account, no network, the screens are only named by intent actions. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    /** Signs out by disconnecting the client. */
    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    public static class AchievementsApi {

        private AchievementsApi() {
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static class LeaderboardsApi {

        private LeaderboardsApi() {
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }
}
