package io.lorrerel.common;

/**
 * Handed to a store on construction; the stores take no calls from it.
 */
public interface BillingCallback {
}
