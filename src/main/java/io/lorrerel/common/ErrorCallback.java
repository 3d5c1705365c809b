/*
 * Receives either a result of type T or a LorreRelError.
 */
package io.lorrerel.common;

public interface ErrorCallback<T> {

    void onSuccess(T result);

    void onFailure(LorreRelError error);
}
