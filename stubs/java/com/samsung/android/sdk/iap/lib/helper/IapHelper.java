// Stand-in for Samsung IAP (a billing service, not rebuilt), used so the SDK's code can run.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In-process billing stand-in. It never pays on its own: a payment goes through only after a
 * test calls answerNextPayment(0). Every listener is called later on the main looper.
 */
public class IapHelper {
    /** Answer of a payment that nobody allowed. */
    private static final int NOT_PAID = -1000;
    /** Answer of a payment for an item that is not in the catalogue. */
    private static final int ITEM_NOT_FOUND = -1002;
    /** ConsumeVo status of a purchase id that is not owned. */
    private static final int NOT_OWNED = -1003;

    private static IapHelper instance;

    private final Map<String, ProductVo> catalogue = new LinkedHashMap<>();
    private final Map<String, PurchaseVo> owned = new LinkedHashMap<>(); // purchaseId -> purchase
    private int nextPaymentAnswer = NOT_PAID;
    private HelperDefine.OperationMode operationMode = HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;

    private IapHelper() {
    }

    /**
     * The context is ignored here, unlike Samsung IAP, whose helper uses it to reach the store's
     * own service.
     */
    public static synchronized IapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IapHelper();
        }
        return instance;
    }

    public synchronized void setOperationMode(HelperDefine.OperationMode mode) {
        // Nothing here reads the stored mode, so test mode does not make payments succeed as it
        // does in Samsung IAP; only answerNextPayment(0) pays.
        this.operationMode = mode;
    }

    public synchronized void getProductsDetails(String itemIds, final OnGetProductsDetailsListener listener) {
        List<String> wanted = itemIds == null || itemIds.isEmpty() ? null : Arrays.asList(itemIds.split("\\s*,\\s*"));
        final ArrayList<ProductVo> result = new ArrayList<>();
        for (ProductVo product : catalogue.values()) {
            if (wanted == null || wanted.contains(product.getItemId())) {
                result.add(product);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetProducts(ok(), result);
            }
        });
    }

    public synchronized void getOwnedList(String productType, final OnGetOwnedListListener listener) {
        final ArrayList<OwnedProductVo> result = new ArrayList<>();
        for (PurchaseVo purchase : owned.values()) {
            ProductVo product = catalogue.get(purchase.getItemId());
            String type = product != null ? product.getType() : (purchase.getIsConsumable() ? "item" : "");
            // Only an exact type match is listed, so "all" gives an empty list here, while Samsung
            // IAP lists items and subscriptions alike for "all".
            if (type.equals(productType)) {
                result.add(new OwnedProductVo(purchase.getJsonString()));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetOwnedProducts(ok(), result);
            }
        });
    }

    public synchronized void startPayment(String itemId, String passThroughParam, final OnPaymentListener listener) {
        int answer = nextPaymentAnswer;
        nextPaymentAnswer = NOT_PAID;
        ProductVo product = catalogue.get(itemId);

        final ErrorVo error;
        PurchaseVo purchase = null;
        if (product == null) {
            error = new ErrorVo(ITEM_NOT_FOUND, "Item not found", "no product " + itemId + " in the stand-in catalogue");
        } else if (answer == 0) {
            purchase = new PurchaseVo(purchaseJson(product, passThroughParam));
            owned.put(purchase.getPurchaseId(), purchase);
            error = ok();
        } else if (answer == 1) {
            error = new ErrorVo(1, "Payment canceled", "the user cancelled the payment");
        } else {
            error = new ErrorVo(answer, "Payment was not made", "the stand-in store did not take a payment");
        }
        final PurchaseVo result = purchase;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPayment(error, result);
            }
        });
    }

    public synchronized void consumePurchasedItems(String purchaseIds, final OnConsumePurchasedItemsListener listener) {
        final ArrayList<ConsumeVo> result = new ArrayList<>();
        for (String id : (purchaseIds == null ? "" : purchaseIds).split(",")) {
            id = id.trim();
            if (id.isEmpty()) {
                continue;
            }
            result.add(new ConsumeVo(owned.remove(id) != null ? 0 : NOT_OWNED));
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumePurchasedItems(ok(), result);
            }
        });
    }

    // ---- test controls ----

    /** Adds or replaces a product of the catalogue. */
    public synchronized void addProduct(String itemId, String type, String name, double price, String currencyCode) {
        catalogue.put(itemId, new ProductVo(itemId, type, name, price, currencyCode));
    }

    /** Sets the answer of the next startPayment only: 0 pays, 1 is a user cancel, anything else fails. */
    public synchronized void answerNextPayment(int code) {
        nextPaymentAnswer = code;
    }

    /** Clears the catalogue, the owned purchases and the next payment answer. */
    public synchronized void reset() {
        catalogue.clear();
        owned.clear();
        nextPaymentAnswer = NOT_PAID;
    }

    // ---- internals ----

    private static ErrorVo ok() {
        return new ErrorVo(0, "", "");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String purchaseJson(ProductVo product, String passThroughParam) {
        try {
            JSONObject json = new JSONObject();
            json.put("itemId", product.getItemId());
            json.put("itemName", product.getItemName());
            json.put("itemPrice", product.getItemPrice());
            json.put("currencyCode", product.getCurrencyCode());
            json.put("type", product.getType());
            json.put("paymentId", UUID.randomUUID().toString());
            json.put("purchaseId", UUID.randomUUID().toString());
            json.put("passThroughParam", passThroughParam == null ? "" : passThroughParam);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
