/*
 * Routes the SDK's log calls through Timber. initialize plants the shared internal tree.
 * setExternal uproots every planted tree, including any the host app planted, and plants an
 * external tree in their place. onDestroy logs once more and then uproots all trees, so later
 * calls print nothing until a tree is planted again.
 */
package io.lorrerel.common;

import timber.log.Timber;

/**
 * Wrapper that adds the "LORREREL: " prefix to every message and forwards it to Timber.
 */
public class LorreRelLog {

    private static final String PREFIX = "LORREREL: ";
    private static InternalLogTree internalTree = new InternalLogTree();

    public static void initialize() {
        Timber.plant(internalTree);
    }

    public static void setExternal() {
        Timber.uprootAll();
        Timber.plant(new ExternalLogTree());
    }
    public static void onDestroy() {
        d("onDestroy");
        Timber.uprootAll();
    }

    public static void d(String msg) {
        Timber.d(PREFIX + msg);
    }

    public static void v(String msg) {
        Timber.v(PREFIX + msg);
    }

    public static void i(String msg) {
        Timber.i(PREFIX + msg);
    }

    public static void w(String msg) {
        Timber.w(PREFIX + msg);
    }

    public static void e(String msg) {
        Timber.e(PREFIX + msg);
    }

    public static void e(String msg, Throwable exception) {
        Timber.e(exception,PREFIX + msg);
    }

    public static void log(int priority, String msg) {
        Timber.log(priority, PREFIX + msg);
    }
}
