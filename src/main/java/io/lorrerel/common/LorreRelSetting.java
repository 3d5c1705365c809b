/*
 * Reads and writes the SDK's values in the private preferences file "lorrerel".
 */
package io.lorrerel.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values (SharedPreferences "lorrerel"): the member id and the password.
 */
public class LorreRelSetting {

    private final SharedPreferences preferences;

    LorreRelSetting(Context context) {
        preferences = context.getSharedPreferences("lorrerel", Context.MODE_PRIVATE);
    }

    public String getMemberId() {
        // Gives an empty string when no member id has been stored.
        return preferences.getString("memberId", "");
    }

    public void setMemberId(String memberId) {
        // apply updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putString("memberId", memberId).apply();
    }

    /**
     * Only read here; other code writes the password key into the same file, as ExampleRun does.
     */
    public String getPassword() {
        return preferences.getString("password", "");
    }
}
