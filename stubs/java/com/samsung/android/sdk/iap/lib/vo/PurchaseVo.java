// Stand-in for Samsung IAP (a billing service, not rebuilt), used so the SDK's code can run.
package com.samsung.android.sdk.iap.lib.vo;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, read from its own JSON text (keys are the getter names without "get"). */
public class PurchaseVo {
    private final String jsonString;
    private final JSONObject json;

    public PurchaseVo(String jsonString) {
        try {
            this.json = new JSONObject(jsonString);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a purchase JSON: " + jsonString, e);
        }
        this.jsonString = jsonString;
    }

    public boolean getIsConsumable() {
        return "item".equals(json.optString("type"));
    }

    public String getPurchaseId() {
        return json.optString("purchaseId");
    }

    public String getPaymentId() {
        return json.optString("paymentId");
    }

    public String getPassThroughParam() {
        return json.optString("passThroughParam");
    }

    public String getCurrencyCode() {
        return json.optString("currencyCode");
    }

    public double getItemPrice() {
        return json.optDouble("itemPrice", 0);
    }

    public String getItemId() {
        return json.optString("itemId");
    }

    public String getItemName() {
        return json.optString("itemName");
    }

    public String getJsonString() {
        return jsonString;
    }

    public String dump() {
        return "PurchaseVo" + jsonString;
    }
}
