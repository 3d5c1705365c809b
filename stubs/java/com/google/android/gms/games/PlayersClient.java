// Stand-in for Play Games v2 (com.google.android.gms.games), used only so the SDK's code can run.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Gives the signed-in player, or fails when no device account is set. */
public final class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        String playerId;
        String displayName;
        boolean hasImage;
        synchronized (PlayGames.LOCK) {
            playerId = PlayGames.accountPlayerId;
            displayName = PlayGames.accountDisplayName;
            hasImage = PlayGames.accountHasImage;
        }
        if (playerId == null) {
            return Tasks.forException(PlayGames.notSignedIn());
        }
        return Tasks.forResult(new Player(playerId, displayName, hasImage, System.currentTimeMillis()));
    }
}
