package io.lorrerel.common;

import timber.log.Timber;

/**
 * The SDK's own log tree: every priority goes to logcat.
 */
public class InternalLogTree extends Timber.DebugTree {
}
