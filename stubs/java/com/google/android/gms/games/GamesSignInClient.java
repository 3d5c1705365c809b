// Stand-in for Play Games v2 (com.google.android.gms.games), used only so the SDK's code can run.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Sign-in client. signIn() and isAuthenticated() always succeed as tasks; the result says whether
 * a device account is set.
 */
public final class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> signIn() {
        return Tasks.forResult(new AuthenticationResult(PlayGames.signedInPlayerId() != null));
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(PlayGames.signedInPlayerId() != null));
    }

    /** A fresh random server auth code while signed in; any serverClientId is accepted. */
    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        // serverClientId and forceRefreshToken are ignored, unlike Play Games, which issues the
        // code for the given server client id.
        if (PlayGames.signedInPlayerId() == null) {
            return Tasks.forException(PlayGames.notSignedIn());
        }
        return Tasks.forResult("authcode-" + UUID.randomUUID().toString());
    }
}
