/*
 * Maps achievement ids to their unlocked flag in insertion order; re-adding an id replaces its
 * flag.
 */
package io.lorrerel.channel.google.playgame;

import java.util.LinkedHashMap;

/**
 * The player's achievements: id to unlocked.
 */
public class LorreRelAchievementInfo extends LinkedHashMap<String, Boolean> {

    public void add(String id, boolean unlocked) {
        put(id, unlocked);
    }
}
