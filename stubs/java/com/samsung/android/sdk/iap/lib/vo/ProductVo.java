// Stand-in for Samsung IAP (a billing service, not rebuilt), used so the SDK's code can run.
package com.samsung.android.sdk.iap.lib.vo;

public class ProductVo {
    private final String itemId;
    private final String type;
    private final String itemName;
    private final double itemPrice;
    private final String currencyCode;

    public ProductVo(String itemId, String type, String itemName, double itemPrice, String currencyCode) {
        this.itemId = itemId;
        this.type = type;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.currencyCode = currencyCode;
    }

    public String getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public String getItemName() {
        return itemName;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public String getItemPriceString() {
        // Built here from the stored number, so 0.99 and "USD" give "0.99 USD"; Samsung IAP gives
        // the store's own formatted price text instead.
        return itemPrice + " " + currencyCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String dump() {
        return "ProductVo{itemId=" + itemId + ", type=" + type + ", name=" + itemName
                + ", price=" + getItemPriceString() + "}";
    }
}
