// Stand-in for Samsung IAP (a billing service, not rebuilt), used so the SDK's code can run.
package com.samsung.android.sdk.iap.lib.vo;

/** An owned (paid, unconsumed) purchase; carries the same JSON as its PurchaseVo. */
public class OwnedProductVo {
    private final String jsonString;
    private final String itemId;

    public OwnedProductVo(String jsonString) {
        this.jsonString = jsonString;
        this.itemId = new PurchaseVo(jsonString).getItemId();
    }

    public String getItemId() {
        return itemId;
    }

    public String getJsonString() {
        return jsonString;
    }
}
