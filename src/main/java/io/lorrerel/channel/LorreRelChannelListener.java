/*
 * Receives a channel call's outcome: a success, a failure or a cancel.
 */
package io.lorrerel.channel;

import io.lorrerel.common.LorreRelError;

public interface LorreRelChannelListener {

    void onSuccess(Object result);

    void onFailure(LorreRelError error);

    void onCancel();
}
