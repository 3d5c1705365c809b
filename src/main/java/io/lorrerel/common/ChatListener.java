/*
 * Called with each chat message delivered to the game.
 */
package io.lorrerel.common;

public interface ChatListener {

    void onMessage(LorreRelChatMessage message);
}
