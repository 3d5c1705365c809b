// Stand-in for Play Games v2 (com.google.android.gms.games), used only so the SDK's code can run.
package com.google.android.gms.games;

/** Wraps a loaded value. */
public final class AnnotatedData<T> {
    /**
     * Only the value is kept; Play Games' AnnotatedData also reports isStale().
     */
    private final T value;

    AnnotatedData(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
