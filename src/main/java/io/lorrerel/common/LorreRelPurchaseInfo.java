/*
 * Describes one completed purchase. The store's unique id, signature and receipt are fixed at
 * construction; the order, product, price, currency and game-side ids are filled in later through
 * setters.
 */
package io.lorrerel.common;

import com.google.gson.Gson;

/**
 * A finished purchase as the game's PurchaseListener receives it; toString gives it as JSON.
 */
public class LorreRelPurchaseInfo {

    private final String uniqueId;
    private final String signature;
    private final String receipt;
    private String orderId;
    private String currency;
    private String productName;
    /**
     * Kept as text, unlike the double price that LorreRel.doPurchase sends.
     */
    private String price;
    private String productId;
    private String serverId;
    private String playerId;
    private String etc;

    public LorreRelPurchaseInfo(String uniqueId, String signature, String receipt) {
        this.uniqueId = uniqueId;
        this.signature = signature;
        this.receipt = receipt;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setEtc(String etc) {
        this.etc = etc;
    }

    @Override
    public String toString() {
        // Fields never set stay null and, under Gson's defaults, are left out. A fresh instance
        // therefore prints only uniqueId, signature and receipt, and only those of them that are
        // non-null.
        return new Gson().toJson(this);
    }
}
