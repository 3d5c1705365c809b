/*
 * A marker subtype of ErrorCallback that adds no methods; SignInResultCallback implements it.
 */
package io.lorrerel.common;

public interface ResultCallback<T> extends ErrorCallback<T> {
}
