/*
 * Lists the billing stores the SDK can select; GALAXY is the only value.
 */
package io.lorrerel.common;

public enum StoreType {
    GALAXY
}
