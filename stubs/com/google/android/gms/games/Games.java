// Stand-in for the sign-in and games service: the current player, and leaderboards that keep each
// leaderboard's best submitted score (in the app's preferences).
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;

public final class Games {
    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "games";
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    private Games() {
    }

    public static final class Players {
        public static Player getCurrentPlayer(GoogleApiClient client) {
            String name = client.getConnectedPlayer();
            return name == null ? null : new Player(name);
        }
    }

    public static final class Leaderboards {
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            SharedPreferences boards = boards(client);
            if (!boards.contains(leaderboardId) || boards.getLong(leaderboardId, 0) < score) {
                boards.edit().putLong(leaderboardId, score).commit();
            }
        }

        /** The leaderboards screen, with each leaderboard's best score as an extra under its id. */
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARDS);
            for (Map.Entry<String, ?> board : boards(client).getAll().entrySet()) {
                intent.putExtra(board.getKey(), (Long) board.getValue());
            }
            return intent;
        }

        private static SharedPreferences boards(GoogleApiClient client) {
            return client.getContext().getSharedPreferences("games-leaderboards", Context.MODE_PRIVATE);
        }
    }
}
