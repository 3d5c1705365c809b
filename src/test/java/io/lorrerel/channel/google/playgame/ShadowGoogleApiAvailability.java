/*
 * Replaces GoogleApiAvailability's availability check under Robolectric, so a test chooses the
 * ConnectionResult code that the code under test sees.
 */
package io.lorrerel.channel.google.playgame;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Play services state as the test sets it; reset it to SUCCESS in @After. */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    private static int state = ConnectionResult.SUCCESS;

    public static void setState(int code) {
        state = code;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return state;
    }
}
