/*
 * Bridges an in-app purchase SDK (IapHelper) to the app's PaymentStore interface for consumable
 * items only. The constructor loads the product catalogue, marks the store ready, then replays any
 * owned purchases. A purchase, whether new from startPayment or left over in the owned list, goes
 * through processPurchase for server-side verification via LorreRel.doPurchase, then
 * consumePurchase, then sendChargeInfo, which reports to the PurchaseListener. The callbacks share
 * productList, detailList, standby and pendingError, so the order in which SDK callbacks arrive
 * decides what each step sees.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.sdk.iap.lib.helper.HelperDefine;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;

/**
 * Holds one IapHelper and one PurchaseListener for the whole lifetime; failures reach the listener
 * as LorreRelError values rather than exceptions.
 */
public class GalaxyStoreBilling implements PaymentStore {

    private Activity activity;
    private IapHelper iapHelper;
    private PurchaseListener listener;

    /**
     * Built once in the constructor and refilled in place by getPurchaseDetails, so every caller
     * gets back this same list instance.
     */
    private LorreRelPurchaseDetailList detailList;
    /**
     * One-shot error carried from processPurchase to sendChargeInfo: when set, the next completed
     * consume reports this error instead of success, and the field is then reset to null.
     */
    private LorreRelError pendingError;
    private ArrayList<ProductVo> productList; // 상품 정보 리스트
    /**
     * Becomes true only after a product list arrives successfully; purchaseItem refuses to start
     * while it is false.
     */
    private boolean standby = false;
    private final int defaultValue = 0;

    /**
     * When the SDK class is missing, the constructor returns before any field is assigned, so
     * iapHelper, listener and detailList stay null and later calls hit their null checks.
     */
    public GalaxyStoreBilling(Activity activity, String accountId, BillingCallback pgListener, BillingConfig config, PurchaseListener listener) {
        if (!LorreRelUtils.hasClass("com.samsung.android.sdk.iap.lib.helper.IapHelper")) {
            LorreRelLog.w("Not found Galaxystore library. Did you import a billing-galaxystore.arr file?");
            LorreRel.getInstance().safetyToast("Not found Galaxystore library. Did you import a billing-galaxystore.arr file?");
            return;
        }
        Log.i("version", "LorreRelGalaxyStore : " + LorreRel.getInstance().getApplicationContext().getResources().getString(StringResources.galaxyStoreVersion));
        this.activity = activity;
        this.listener = listener;
        detailList = new LorreRelPurchaseDetailList();

        iapHelper = IapHelper.getInstance(LorreRel.getInstance().getApplicationContext());
        // A sandbox LorreRel instance maps to the SDK test mode, and anything else maps to
        // production.
        iapHelper.setOperationMode(LorreRel.getInstance().isSandbox()
                ? HelperDefine.OperationMode.OPERATION_MODE_TEST
                : HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION);

        // Loading the catalogue is asynchronous; until this callback succeeds, standby is false
        // and productList is null.
        iapHelper.getProductsDetails("", new OnGetProductsDetailsListener() {
            @Override
            public void onGetProducts(ErrorVo _errorVo, ArrayList<ProductVo> _productList) {
                // Success needs a non-null ErrorVo with code 0 and a non-null list; a null ErrorVo
                // counts as failure, and failure is only logged, so standby stays false.
                if (_errorVo != null && _errorVo.getErrorCode() == 0 && _productList != null) {
                    // Copied so that later changes to the SDK's list do not affect productList.
                    productList = new ArrayList<>(_productList);

                    for (ProductVo vo : productList) {
                        LorreRelLog.d("inventory - " + vo.dump());
                    }

                    standby = true;

                    // Runs only after standby is set, so purchases left unconsumed from an earlier
                    // session are verified and consumed once the catalogue exists.
                    loadOwnedProducts();
                } else {
                    LorreRelLog.e(_errorVo != null
                            ? "onGetProducts - _errorVo.getErrorCode() : " + (_errorVo.getErrorCode()) + ", " + _errorVo.getErrorString() + ", " + _errorVo.getErrorDetailsString()
                            : "onGetProducts - _errorVo is null");
                }
            }
        });
    }

    /**
     * Final step of the flow: it asks the SDK to consume the purchase and, for each consume result
     * with status 0, calls sendChargeInfo. The purchase is delivered to the app only after
     * consumption succeeds.
     */
    private void consumePurchase(final PurchaseVo purchase) {
        LorreRelLog.d("doConsume");
        if (iapHelper == null) {
            LorreRelLog.d("mIapHelper is not initialized");

            if (listener != null) listener.onFailure(new LorreRelError(5000, "mIapHelper is not initialized"));
            return;
        }

        // 예외처리
        if (purchase == null) {
            LorreRelLog.e( "purchase is null");
            return;
        }

        // 소모성 아이템인 경우에만
        if (purchase.getIsConsumable()) {
            iapHelper.consumePurchasedItems(purchase.getPurchaseId(), new OnConsumePurchasedItemsListener() {
                @Override
                public void onConsumePurchasedItems(ErrorVo _errorVo, ArrayList<ConsumeVo> _consumeList) {

                    if (_errorVo != null && _errorVo.getErrorCode() == 0) {
                        try {
                            if (_consumeList != null) {
                                for (ConsumeVo vo : _consumeList) {
                                    // Each ConsumeVo is handled on its own, so a list with one
                                    // status-0 entry and one other entry produces both a
                                    // sendChargeInfo call and an onFailure call.
                                    switch (vo.getStatusCode()) {
                                        case 0:
                                            // 소모에 성공한 경우.
                                            if (listener == null && activity != null) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                                                            alert.setMessage(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), StringResources.purchaseCompleteMessage));
                                                            alert.setPositiveButton(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), StringResources.okButton), new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                            alert.create().show();
                                                        } catch (Exception e) {
                                                            LorreRelLog.e("", e);
                                                        }
                                                    }
                                                });
                                            }
                                            // With no listener, sendChargeInfo does nothing beyond
                                            // logging, so the dialog is the only feedback in that
                                            // case.
                                            sendChargeInfo(purchase);
                                            break;
                                        default:
                                            LorreRelLog.e("Consume Fail. statuscode - " + vo.getStatusCode());
                                            if (listener != null)
                                                listener.onFailure(new LorreRelError(5000, "consume fail! statuscode - " + vo.getStatusCode()));
                                            break;
                                    }
                                }
                            } else {
                                LorreRelLog.e("_consumeList is null. something wrong!");
                                if (listener != null)
                                    listener.onFailure(new LorreRelError(5000, "_consumeList is null. something wrong!"));
                            }
                        } catch (Exception e) {
                            LorreRelLog.e("onConsumePurchasedItems: Exception ", e);
                        }
                    } else {
                        // A null ErrorVo and a non-zero code are both reported with the generic
                        // code 5000.
                        String msg = _errorVo != null
                                ? "Consume Fail. code (" + _errorVo.getErrorCode() + "), message (" + _errorVo.getErrorString() + ")"
                                : "Consume Fail. error is null";

                        LorreRelLog.e(msg);
                        if (listener != null) listener.onFailure(new LorreRelError(5000, msg));
                    }
                }
            });
        } else {
            LorreRelLog.i("only support consume now. ignored.");
        }
    }

    /**
     * Verifies a purchase with the app server before consuming it. The pass-through parameter
     * carries the values that purchaseItem packed, so purchases found in the owned list at startup
     * can also be linked back to their server, player and order.
     */
    private void processPurchase(final PurchaseVo _purchaseVo) {
        if (_purchaseVo == null) {
            LorreRelLog.e("purchase is null. something wrong.");
            return;
        }

        LorreRelLog.d("purchase - " + _purchaseVo.dump());

        if (_purchaseVo.getIsConsumable()) { // 소모성 아이템인 경우에만
            String currencyCode = _purchaseVo.getCurrencyCode();
            double price = _purchaseVo.getItemPrice();
            // Parses the pass-through string that purchaseItem built with
            // PurchaseExtraBuilder.build, recovering unique id, server id, player id, etc and
            // order id.
            PurchaseExtraBuilder viaBuilder = new PurchaseExtraBuilder(_purchaseVo.getPassThroughParam());

            LorreRelLog.d("getUniqueId : " + viaBuilder.getUniqueId());
            LorreRelLog.d("getServerId : " + viaBuilder.getServerId());
            LorreRelLog.d("getPlayerId : " + viaBuilder.getPlayerId());
            LorreRelLog.d("getEtc: " + viaBuilder.getEtc());

            // The quantity is always 1, and the receipt JSON from the SDK is forwarded as the
            // purchase data.
            LorreRel.getInstance().doPurchase(StoreType.GALAXY
                    , viaBuilder.getUniqueId()
                    , ""
                    , _purchaseVo.getItemId()
                    , _purchaseVo.getJsonString()
                    , ""
                    , currencyCode
                    , price
                    , 1
                    , viaBuilder.getOrderId()
                    , new ErrorCallback<String>() {
                        @Override
                        public void onSuccess(String msg) {
                            // Consuming only after the server accepts means a purchase rejected by
                            // the server stays owned, so loadOwnedProducts or purchaseItem can
                            // retry it later.
                            consumePurchase(_purchaseVo);
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            // Code 405 still leads to consumption so that the purchase leaves the
                            // owned list, but the error is stashed so that sendChargeInfo reports
                            // failure instead of success once consumption finishes.
                            if (error.getCode() == 405) {
                                LorreRelLog.w("provide item was failed in server. Consume the purchase in client because of processing it in server.");
                                pendingError = new LorreRelError(error.getCode(), error.getMessage());
                                consumePurchase(_purchaseVo);
                                return;
                            }

                            // Any other server error leaves the purchase unconsumed and goes
                            // straight to the listener.
                            if (listener != null) listener.onFailure(error);
                        }
                    });
        } else {
            LorreRelLog.w("purchase is not consumable! - " + _purchaseVo.dump());
        }
    }

    /**
     * Replays every non-null owned item through processPurchase; it is used at startup and by
     * refreshOwnedItems. SDK errors are only logged here and never reach the listener.
     */
    private void loadOwnedProducts() {
        LorreRelLog.v("getOwnedList");

        if (iapHelper == null) {
            LorreRelLog.w( "mIapHelper is null. ignored");
            return;
        }

        iapHelper.getOwnedList("item", new OnGetOwnedListListener() {
            @Override
            public void onGetOwnedProducts(ErrorVo _errorVo, ArrayList<OwnedProductVo> _ownedList) {
                if (_errorVo != null && _errorVo.getErrorCode() == 0) {
                    if (_ownedList != null) {
                        for (int i = 0; i < _ownedList.size(); i++) {
                            OwnedProductVo vo = _ownedList.get(i);

                            if (vo != null) {
                                LorreRelLog.v("retry Owned Products");
                                // The owned entry's JSON is re-parsed as a PurchaseVo so that
                                // owned items and fresh payments follow the same path.
                                PurchaseVo purchase = new PurchaseVo(vo.getJsonString());
                                processPurchase(purchase);
                            }
                        }
                    }
                } else if (_errorVo != null) {
                    LorreRelLog.d("getOwnedList: IAP_ERROR code[" + _errorVo.getErrorCode() + "], message[" + _errorVo.getErrorString() + "]");
                } else {
                    LorreRelLog.d("getOwnedList: error is null");
                }
            }
        });
    }

    /**
     * Builds the LorreRelPurchaseInfo from the purchase and its pass-through values and delivers
     * it, or the pending 405 error, to the listener. It does nothing without a listener.
     */
    private void sendChargeInfo(final PurchaseVo _purchaseVo) {
        LorreRelLog.d("sendChargeInfo");

        if (_purchaseVo == null) {
            LorreRelLog.e("purchase is null");
            return;
        }

        if (listener != null) {
            String currency = _purchaseVo.getCurrencyCode();
            String productName = _purchaseVo.getItemName();
            double price = _purchaseVo.getItemPrice();

            PurchaseExtraBuilder viaBuilder = new PurchaseExtraBuilder(_purchaseVo.getPassThroughParam());

            LorreRelPurchaseInfo purchaseInfo = new LorreRelPurchaseInfo(
                    viaBuilder.getUniqueId(),
                    "",
                    _purchaseVo.getJsonString());
            // The order id reported here is the SDK payment id, not the order id packed into the
            // pass-through parameter.
            purchaseInfo.setOrderId(_purchaseVo.getPaymentId());
            purchaseInfo.setCurrency(currency);
            purchaseInfo.setProductName(productName);
            // Converts by string concatenation, so a price of 1.5 becomes "1.5" and 1000 becomes
            // "1000.0".
            purchaseInfo.setPrice(price + "");
            purchaseInfo.setProductId(_purchaseVo.getItemId());
            purchaseInfo.setServerId(viaBuilder.getServerId());
            purchaseInfo.setPlayerId(viaBuilder.getPlayerId());
            purchaseInfo.setEtc(viaBuilder.getEtc());

            LorreRelLog.v(purchaseInfo.toString());

            // Clearing after delivery keeps a 405 from one purchase from being reported for the
            // next consumed purchase.
            if (pendingError != null) {
                listener.onFailure(pendingError);
                pendingError = null;
            } else {
                listener.onSuccess(purchaseInfo);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    /**
     * Maps the cached ProductVo list to ProductDetail entries. A rebuild happens only when the
     * counts differ, so with 3 products and 3 cached details the old list is returned unchanged,
     * even if prices have changed since.
     */
    @Override
    public LorreRelPurchaseDetailList getPurchaseDetails() {
        if (!standby) {
            LorreRelLog.w("galaxy store is not standby yet. return will null");
        }
        // Without a product list, the current detailList (empty at first) is returned rather than
        // null.
        try {
            if (productList != null) {
                LorreRelLog.i("inventory - " + productList.toString());

                if (productList.size() == detailList.size()) {
                    LorreRelLog.i("old detailList - " + detailList.toString());
                    return detailList;
                }

                // Clearing and refilling the shared instance means a list returned earlier changes
                // under its holder.
                detailList.clear();

                for (ProductVo vo : productList) {
                    detailList.add(new LorreRelPurchaseDetailList.ProductDetail(
                            vo.getItemId(),
                            vo.getType(),
                            vo.getItemPriceString(),
                            vo.getItemPrice(),
                            vo.getCurrencyCode(),
                            vo.getItemName()
                    ));
                }

                LorreRelLog.i("new detailList - " + detailList.toString());
            } else LorreRelLog.w("inventory is null. maybe store is not initialized yet.");

        } catch (Exception e) {
            LorreRelLog.e("getDetails error occurs", e);
        }
        return detailList;
    }

    @Override
    public void setup(String storeId, String payload) {

    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void setListener(PurchaseListener pgListener) {

    }

    @Override
    public void setTestMode(boolean mode) {

    }

    @Override
    public void refreshOwnedItems() {
        loadOwnedProducts();
    }

    /**
     * Before a new payment, looks in the owned list for an unconsumed purchase of the same item
     * and finishes that purchase instead. Otherwise it blocks known non-consumable types and
     * starts a payment whose result goes through processPurchase.
     */
    @Override
    public void purchaseItem(final String itemId, final String serverId, final String userId, final String etc, final String orderId) {
        // Fails with 5005 while the catalogue has not loaded, so a call made right after
        // construction is rejected rather than queued.
        if (!standby) {
            if (listener != null) listener.onFailure(new LorreRelError(5005, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), StringResources.storeNotReadyMessage)));
            LorreRelLog.w("galaxy store is not standby yet. ignore");
            return;
        }

        if (iapHelper == null) {
            LorreRelLog.d("mIapHelper is not initialized");
            if (listener != null) listener.onFailure(new LorreRelError(5000, "mIapHelper is not initialized"));
            return;
        }

        // 구매 시 소모하지 않은 아이템이 있다면 먼저 소모시킵니다.
        iapHelper.getOwnedList("item", new OnGetOwnedListListener() {
            @Override
            public void onGetOwnedProducts(ErrorVo _errorVo, ArrayList<OwnedProductVo> _ownedList) {
                LorreRelLog.v("getOwnedList");
                if (_errorVo != null && _errorVo.getErrorCode() == 0) {
                    if (_ownedList != null) {
                        LorreRelLog.i("onGetOwnedProducts: ");

                        boolean foundOwnedItem = false;
                        for (int i = 0; i < _ownedList.size(); i++) {
                            OwnedProductVo vo = _ownedList.get(i);
                            // Only the first owned entry with a matching item id is processed; the
                            // caller must call purchaseItem again to actually buy.
                            if (itemId.equals(vo.getItemId())) {
                                LorreRelLog.d("found remained purchase! try to consume");
                                foundOwnedItem = true;

                                PurchaseVo purchase = new PurchaseVo(vo.getJsonString());
                                processPurchase(purchase);
                                break;
                            }
                        }

                        if (foundOwnedItem) return;

                        // 소모가 필요한 아이템이 없다면 신규 결제를 진행합니다.
                        boolean isNotConsumable = false;
                        try {
                            // The type check relies on the cached catalogue: an item id missing
                            // from it is not blocked and goes on to payment.
                            LorreRelPurchaseDetailList detailList = getPurchaseDetails();
                            for (LorreRelPurchaseDetailList.ProductDetail detail : detailList) {
                                if (detail != null && itemId.equals(detail.getProductId())) {
                                    // Only a detail with a type other than "item" blocks the
                                    // purchase, with code 5006; a match ends the loop either way.
                                    if(!"item".equals(detail.getType())){
                                        isNotConsumable = true;
                                    }
                                    break;
                                }
                            }

                            if (isNotConsumable) {
                                if (listener != null){
                                    listener.onFailure(new LorreRelError(5006, "This type is not supported. Only supports 'Consumable item'."));
                                }
                                return;
                            }
                        } catch (Exception ex) {
                        }

                        LorreRelLog.d("don't have remain purchase. try new flow.");
                        // Packs serverId, userId, etc and orderId into the SDK pass-through value;
                        // processPurchase and sendChargeInfo unpack it later with the other
                        // PurchaseExtraBuilder constructor.
                        PurchaseExtraBuilder extra = new PurchaseExtraBuilder(serverId, userId, etc, orderId);
                        String extraBuilderValue = extra.build();
                        LorreRelLog.d("LorreRelPurchaseExtraBuilder built value - " + extraBuilderValue);

                        iapHelper.startPayment(itemId, extraBuilderValue, new OnPaymentListener() {
                            @Override
                            public void onPayment(ErrorVo _errorVo, PurchaseVo _purchaseVo) {
                                // Every non-null ErrorVo is logged at error level, including
                                // successful ones with code 0.
                                if (_errorVo != null) {
                                    LorreRelLog.e("startPayment - " + _errorVo.dump());
                                }

                                // Success needs code 0 and a non-null PurchaseVo; the purchase
                                // then takes the same verify-consume-report path as owned items.
                                if (_errorVo != null && _errorVo.getErrorCode() == 0) {
                                    try {
                                        if (_purchaseVo != null) {
                                            processPurchase(_purchaseVo);
                                        } else {
                                            LorreRelLog.e("_purchaseVo: null");
                                            if (listener != null)
                                                listener.onFailure(new LorreRelError(5000, "_purchaseVo: null"));
                                        }
                                    } catch (Exception e) {
                                        LorreRelLog.e("onPayment: Exception ", e);
                                    }
                                } else {
                                    String msg = _errorVo != null
                                            ? "Payment Fail. code (" + _errorVo.getErrorCode() + "), message (" + _errorVo.getErrorString() + ")"
                                            : "Payment Fail. error is null";

                                    // Code 1 is routed to onCancel instead of onFailure, so a
                                    // closed payment screen is not reported as an error.
                                    if (_errorVo != null && _errorVo.getErrorCode() == 1) {
                                        //결제창 취소.
                                        if (listener != null) listener.onCancel();
                                        return;
                                    }

                                    LorreRelLog.e(msg);
                                    if (listener != null) listener.onFailure(new LorreRelError(5000, msg));
                                }
                            }
                        });
                    } else {
                        LorreRelLog.e("_ownedList is null. something wrong!");
                        if (listener != null)
                            listener.onFailure(new LorreRelError(5000, "_ownedList is null. something wrong!"));
                    }
                } else {
                    // If the owned-list lookup fails, no payment is started; the listener gets
                    // code 5000 with the SDK message.
                    String msg = _errorVo != null
                            ? "OwnedList Fail. code (" + _errorVo.getErrorCode() + "), message (" + _errorVo.getErrorString() + ")"
                            : "OwnedList Fail. error is null";
                    LorreRelLog.e(msg);

                    if (listener != null) listener.onFailure(new LorreRelError(5000, msg));
                }
            }
        });
    }

    @Override
    public void setUserId(String userId) {
    }

    /**
     * Reloads the catalogue on demand and answers through the callback given here, which shadows
     * the listener field. The error codes are -90 when no helper exists, -91 for an SDK error code
     * and -92 for a null ErrorVo.
     */
    @Override
    public void getDetailsAsync(final ErrorCallback<LorreRelPurchaseDetailList> listener) {
        LorreRelLog.d( "getDetailsAsync");
        if (listener == null) {
            LorreRelLog.e("listener is required.");
            return;
        }

        if (iapHelper == null) {
            listener.onFailure(new LorreRelError(-90, "mIapHelper is null"));
            return;
        }

        iapHelper.getProductsDetails("", new OnGetProductsDetailsListener() {
            @Override
            public void onGetProducts(ErrorVo _errorVo, ArrayList<ProductVo> _productList) {
                if (_errorVo != null && _errorVo.getErrorCode() == 0 && _productList != null) {
                    // Replaces productList and sets standby, so a successful call here also lets
                    // purchaseItem proceed if the load at construction failed.
                    productList = new ArrayList<>(_productList);

                    for (ProductVo vo : productList) {
                        LorreRelLog.d("inventory - " + vo.dump());
                    }

                    standby = true;

                    // getPurchaseDetails rebuilds detailList only when the product count has
                    // changed, so this may return the previously built details.
                    listener.onSuccess(getPurchaseDetails());
                } else if (_errorVo != null) {
                    LorreRelLog.e("onGetProducts - _errorVo.getErrorCode() : " + _errorVo.getErrorCode());
                    listener.onFailure(new LorreRelError(-91, "onGetProducts - _errorVo.getErrorCode() : " + _errorVo.getErrorCode()));
                } else {
                    LorreRelLog.e("onGetProducts - _errorVo is null");
                    listener.onFailure(new LorreRelError(-92, "onGetProducts - _errorVo is null"));
                }
            }
        });
    }
}
