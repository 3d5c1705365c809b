// Stand-in for Play Games v2 (com.google.android.gms.games), used only so the SDK's code can run.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Keeps the best score per leaderboard id (see PlayGames.scoreOf). */
public final class LeaderboardsClient {
    /** Action of the intent that stands for the all-leaderboards screen. */
    private static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    LeaderboardsClient() {
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent(ACTION_VIEW_LEADERBOARDS));
    }

    /** Keeps the score only if it beats the best one so far. A null id is ignored. */
    public void submitScore(String leaderboardId, long score) {
        if (leaderboardId == null) {
            return;
        }
        synchronized (PlayGames.LOCK) {
            Long best = PlayGames.BEST_SCORES.get(leaderboardId);
            // A higher score always wins here, whereas a Play Games leaderboard can be set so that
            // lower scores rank better.
            if (best == null || score > best) {
                PlayGames.BEST_SCORES.put(leaderboardId, score);
            }
        }
    }
}
