// Stand-in for Play Games v2 (com.google.android.gms.games), used only so the SDK's code can run.
package com.google.android.gms.games;

import android.content.Context;

/** Entry point the SDK calls once before creating any client. Nothing needs setting up here. */
public final class PlayGamesSdk {
    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        // All state lives in PlayGames, so there is nothing to prepare.
    }
}
