/*
 * Contract for a billing store. It is set up with a store id and payload, reports purchases to a
 * PurchaseListener, and gives product details either from its cache or through an asynchronous
 * callback.
 */
package io.lorrerel.common;

import android.content.Intent;

public interface PaymentStore {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    LorreRelPurchaseDetailList getPurchaseDetails();

    void setup(String storeId, String payload);

    boolean isAvailable();

    void setListener(PurchaseListener listener);

    void setTestMode(boolean mode);

    void refreshOwnedItems();

    void purchaseItem(String itemId, String serverId, String userId, String etc, String orderId);

    void setUserId(String userId);

    void getDetailsAsync(ErrorCallback<LorreRelPurchaseDetailList> listener);
}
