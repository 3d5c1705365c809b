/*
 * Packs a game's order data into a JSON string with Gson and reads it back, so a purchase can
 * carry the server, player and order ids through the store.
 */
package io.lorrerel.common;

import com.google.gson.Gson;

import java.util.UUID;

/**
 * The pass-through text a store carries from startPayment to the purchase: a JSON object with a
 * unique id (new for every build) and the game's serverId, playerId, etc and orderId.
 */
public class PurchaseExtraBuilder {

    /**
     * Null until build() runs or a parsed string supplies it; Gson writes all five fields under
     * their names, so renaming a field changes the JSON keys.
     */
    private String uniqueId;
    private String serverId;
    private String playerId;
    private String etc;
    private String orderId;

    public PurchaseExtraBuilder(String serverId, String playerId, String etc, String orderId) {
        this.serverId = serverId;
        this.playerId = playerId;
        this.etc = etc;
        this.orderId = orderId;
    }

    /**
     * Reads back a built value; text that is not one leaves every field null.
     */
    public PurchaseExtraBuilder(String passThrough) {
        try {
            // Gson returns null for null or empty text, which the check below handles by leaving
            // the fields null; malformed JSON throws a RuntimeException subclass caught here.
            PurchaseExtraBuilder read = new Gson().fromJson(passThrough, PurchaseExtraBuilder.class);
            if (read != null) {
                uniqueId = read.uniqueId;
                serverId = read.serverId;
                playerId = read.playerId;
                etc = read.etc;
                orderId = read.orderId;
            }
        } catch (RuntimeException e) {
            LorreRelLog.w("not a purchase extra - " + passThrough);
        }
    }

    public String build() {
        // Each call replaces the id, so building the same object twice gives two strings with
        // different uniqueId values.
        uniqueId = UUID.randomUUID().toString();
        return new Gson().toJson(this);
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getEtc() {
        return etc;
    }

    public String getOrderId() {
        return orderId;
    }
}
