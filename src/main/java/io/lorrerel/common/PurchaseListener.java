/*
 * Receives the outcome of a purchase: success with its details, a LorreRelError, or cancellation.
 */
package io.lorrerel.common;

public interface PurchaseListener {

    void onSuccess(LorreRelPurchaseInfo purchaseInfo);

    void onFailure(LorreRelError error);

    void onCancel();
}
