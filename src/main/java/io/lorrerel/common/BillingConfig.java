package io.lorrerel.common;

/**
 * Handed to a store on construction; the stores read nothing from it.
 */
public class BillingConfig {
}
