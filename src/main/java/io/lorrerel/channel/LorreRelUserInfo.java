/*
 * Holds a channel's signed-in user as five fixed strings and renders them as JSON.
 */
package io.lorrerel.channel;

import com.google.gson.Gson;

/**
 * A channel's signed-in user; toString gives it as JSON.
 */
public class LorreRelUserInfo {

    private final String id;
    private final String name;
    private final String profileUrl;
    private final String email;
    private final String token;

    public LorreRelUserInfo(String id, String name, String profileUrl, String email, String token) {
        this.id = id;
        this.name = name;
        this.profileUrl = profileUrl;
        this.email = email;
        this.token = token;
    }

    @Override
    public String toString() {
        // Gson writes the private fields under their own names and, with default settings, leaves
        // out those that are null.
        return new Gson().toJson(this);
    }
}
