/*
 * Exposes R.string ids as public constants. These are resource ids, not text, so callers must
 * resolve them with Context.getString, as GalaxyStoreBillingTest does for the purchase message.
 */
package io.lorrerel.common;

/**
 * The ids of the SDK's strings that its classes show.
 */
public class StringResources {
    public static final int galaxyStoreVersion = R.string.lorrerel_galaxystore_version;
    public static final int purchaseCompleteMessage = R.string.lorrerel_purchase_complete;
    public static final int okButton = R.string.lorrerel_ok;
    public static final int storeNotReadyMessage = R.string.lorrerel_store_not_ready;
    public static final int push_default_title = R.string.lorrerel_push_default_title;
    public static final int push_default_channel = R.string.lorrerel_push_default_channel;
}
