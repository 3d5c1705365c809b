/*
 * Reads the game's version name and code from its own package info once, at construction.
 */
package io.lorrerel.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The game's version, as the SDK's requests report it.
 */
public class LorreRelDeviceInfo {

    private String versionName = "";
    private String versionCode = "";

    /**
     * If the lookup fails, both values stay empty strings. A null versionName also becomes empty,
     * and the int versionCode becomes its decimal text, so 12 gives "12".
     */
    LorreRelDeviceInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName != null ? info.versionName : "";
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LorreRelLog.e("package info not found", e);
        }
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
