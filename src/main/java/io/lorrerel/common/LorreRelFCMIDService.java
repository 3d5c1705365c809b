/*
 * Subclasses Firebase's instance ID service without adding any behavior.
 */
package io.lorrerel.common;

public class LorreRelFCMIDService extends com.google.firebase.iid.FirebaseInstanceIdService {}
