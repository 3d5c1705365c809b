/*
 * A Timber debug tree that drops verbose, debug and info logs and keeps warnings, errors and
 * asserts.
 */
package io.lorrerel.common;

import android.util.Log;

import timber.log.Timber;

/**
 * The log tree for released games: only warnings and errors go to logcat.
 */
public class ExternalLogTree extends Timber.DebugTree {

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }
}
