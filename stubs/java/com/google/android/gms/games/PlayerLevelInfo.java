// Stand-in for Play Games v2 (com.google.android.gms.games), used only so the SDK's code can run.
package com.google.android.gms.games;

/** Level info of a player. Every stand-in player is at level 1 of a game with more levels. */
public final class PlayerLevelInfo {
    private final int currentLevel;
    private final int nextLevel;
    private final boolean maxLevel;

    PlayerLevelInfo(int currentLevel, int nextLevel, boolean maxLevel) {
        this.currentLevel = currentLevel;
        this.nextLevel = nextLevel;
        this.maxLevel = maxLevel;
    }

    /**
     * An int here, where Play Games returns a PlayerLevel object.
     */
    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public boolean isMaxLevel() {
        return maxLevel;
    }
}
