// Stand-in for Play Games v2 (com.google.android.gms.games), used only so the SDK's code can run.
package com.google.android.gms.games.achievement;

/** Loaded achievements. Items must not be used after release(). */
public interface AchievementBuffer {
    int getCount();

    Achievement get(int position);

    void release();
}
