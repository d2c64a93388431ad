// Stand-in for Play Games' Leaderboards (play-services-games, not served here). No server is reached:
// each board's best score is kept here, where a test can read it.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards
{
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    /** Each board's best score, by board id. */
    public final Map<String, Long> bestScores = new HashMap<>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score)
    {
        if (!client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        // Play Games boards can rank lower scores as better; this store always keeps the larger
        // score.
        bestScores.merge(leaderboardId, score, Math::max);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
    {
        return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}
