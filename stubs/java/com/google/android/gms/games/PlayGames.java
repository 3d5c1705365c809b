// Stand-in for Play Games v2 (com.google.android.gms.games), used only so the SDK's code can run.
package com.google.android.gms.games;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands out the clients and holds all state, static and in memory. The clients keep nothing of
 * their own, so every client sees the same account, scores and achievements.
 *
 * <p>Test controls: {@link #setDeviceAccount}, {@link #registerAchievement}, {@link #scoreOf} and
 * {@link #reset}. There is no separate "signed in" flag: as with automatic sign-in, the player is
 * signed in exactly while a device account is set.
 */
public final class PlayGames {
    static final Object LOCK = new Object();

    /** Null means the device has no account. */
    static String accountPlayerId;
    static String accountDisplayName;
    /** Whether the account has a profile image. */
    static boolean accountHasImage = true;

    /** Best score per leaderboard id. */
    static final Map<String, Long> BEST_SCORES = new HashMap<>();

    /** Registered achievements by id, in registration order. */
    static final Map<String, AchievementRecord> ACHIEVEMENTS = new LinkedHashMap<>();

    /** Mutable state of one registered achievement. */
    static final class AchievementRecord {
        final String id;
        int totalSteps;
        int currentSteps;
        boolean unlocked;

        AchievementRecord(String id, int totalSteps) {
            this.id = id;
            this.totalSteps = totalSteps;
        }
    }

    private PlayGames() {
    }

    /**
     * The activity is ignored and a new client is made on each call, unlike Play Games, where
     * clients are tied to the given activity.
     */
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    // ---- test controls ----

    /** Sets the account on the device, with a profile image. A null playerId removes it. */
    public static void setDeviceAccount(String playerId, String displayName) {
        setDeviceAccount(playerId, displayName, true);
    }

    /** Sets the account on the device. A null playerId removes it. */
    public static void setDeviceAccount(String playerId, String displayName, boolean hasImage) {
        synchronized (LOCK) {
            accountPlayerId = playerId;
            accountDisplayName = playerId == null ? null : displayName;
            accountHasImage = hasImage;
        }
    }

    /**
     * Registers an achievement as revealed (locked). totalSteps 0 means it is not incremental.
     * Registering an id again resets it in place, keeping its original position.
     */
    public static void registerAchievement(String id, int totalSteps) {
        if (id == null) {
            throw new IllegalArgumentException("id is null");
        }
        if (totalSteps < 0) {
            throw new IllegalArgumentException("totalSteps < 0: " + totalSteps);
        }
        synchronized (LOCK) {
            AchievementRecord existing = ACHIEVEMENTS.get(id);
            if (existing != null) {
                existing.totalSteps = totalSteps;
                existing.currentSteps = 0;
                existing.unlocked = false;
            } else {
                ACHIEVEMENTS.put(id, new AchievementRecord(id, totalSteps));
            }
        }
    }

    /** The best score submitted to the leaderboard, or -1 when none was. */
    public static long scoreOf(String leaderboardId) {
        synchronized (LOCK) {
            Long best = BEST_SCORES.get(leaderboardId);
            return best == null ? -1L : best;
        }
    }

    /** Clears the account, all scores and all achievements. */
    public static void reset() {
        synchronized (LOCK) {
            accountPlayerId = null;
            accountDisplayName = null;
            accountHasImage = true;
            BEST_SCORES.clear();
            ACHIEVEMENTS.clear();
        }
    }

    // ---- shared helpers for the clients ----

    /** The signed-in player id, or null when the device has no account. */
    static String signedInPlayerId() {
        synchronized (LOCK) {
            return accountPlayerId;
        }
    }

    static IllegalStateException notSignedIn() {
        return new IllegalStateException("Not signed in to Play Games: no account on the device");
    }
}
