// Stand-in for Play Games v2 (com.google.android.gms.games), used only so the SDK's code can run.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/** Works on the achievements registered through PlayGames.registerAchievement. */
public final class AchievementsClient {
    /** Action of the intent that stands for the achievements screen. */
    private static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    AchievementsClient() {
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_VIEW_ACHIEVEMENTS));
    }

    /**
     * Adds steps to an incremental achievement and unlocks it when they reach its total. Unknown
     * ids, non-incremental or already unlocked achievements and non-positive steps are ignored.
     */
    public void increment(String id, int numSteps) {
        if (id == null || numSteps <= 0) {
            return;
        }
        synchronized (PlayGames.LOCK) {
            PlayGames.AchievementRecord record = PlayGames.ACHIEVEMENTS.get(id);
            if (record == null || record.totalSteps == 0 || record.unlocked) {
                return;
            }
            long steps = (long) record.currentSteps + numSteps;
            record.currentSteps = (int) Math.min(steps, record.totalSteps);
            if (record.currentSteps >= record.totalSteps) {
                record.unlocked = true;
            }
        }
    }

    /** Unlocks the achievement. Unknown ids are ignored. */
    public void unlock(String id) {
        if (id == null) {
            return;
        }
        synchronized (PlayGames.LOCK) {
            PlayGames.AchievementRecord record = PlayGames.ACHIEVEMENTS.get(id);
            if (record != null) {
                record.unlocked = true;
                if (record.totalSteps > 0) {
                    record.currentSteps = record.totalSteps;
                }
            }
        }
    }

    /** Every registered achievement with its state at this moment, in registration order. */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        // forceReload is ignored and STATE_HIDDEN is never reported, unlike Play Games, where
        // forceReload true bypasses the local cache and hidden achievements load as hidden.
        List<Achievement> snapshot = new ArrayList<>();
        synchronized (PlayGames.LOCK) {
            for (PlayGames.AchievementRecord record : PlayGames.ACHIEVEMENTS.values()) {
                snapshot.add(new LoadedAchievement(record.id,
                        record.unlocked ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED));
            }
        }
        return Tasks.forResult(new AnnotatedData<AchievementBuffer>(new LoadedBuffer(snapshot)));
    }

    private static final class LoadedAchievement implements Achievement {
        private final String id;
        private final int state;

        LoadedAchievement(String id, int state) {
            this.id = id;
            this.state = state;
        }

        @Override
        public String getAchievementId() {
            return id;
        }

        @Override
        public int getState() {
            return state;
        }
    }

    /** After release() the buffer is empty and get(int) throws. */
    private static final class LoadedBuffer implements AchievementBuffer {
        private List<Achievement> items;

        LoadedBuffer(List<Achievement> items) {
            this.items = items;
        }

        @Override
        public synchronized int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public synchronized Achievement get(int position) {
            if (items == null) {
                throw new IllegalStateException("AchievementBuffer already released");
            }
            return items.get(position);
        }

        @Override
        public synchronized void release() {
            items = null;
        }
    }
}
