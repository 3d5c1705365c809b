/*
 * Names the channels the SDK knows; Google Play is the only one.
 */
package io.lorrerel.channel;

public enum LorreRelChannelType {
    GOOGLEPLAY
}
