/*
 * One chat message, its channel plus text; Gson maps it to and from keys named after the two
 * fields.
 */
package io.lorrerel.common;

/**
 * A chat message as it travels on the socket (Gson): the channel and its text.
 */
public class LorreRelChatMessage {

    private String channel;
    private String message;

    public LorreRelChatMessage(String channel, String message) {
        this.channel = channel;
        this.message = message;
    }

    public String getChannel() {
        return channel;
    }

    public String getMessage() {
        return message;
    }
}
