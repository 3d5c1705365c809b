/*
 * Robolectric tests of GalaxyStoreBilling against a local BackendServer and the IapHelper the
 * store pays through. Each test builds a store on a fresh activity with the "gem" product, and
 * outcomes land in a queue as parsed purchase JSON, an error code or "cancel". Store callbacks are
 * posted to the main looper while server answers come on OkHttp threads.
 * IapHelper.answerNextPayment picks how the next payment ends, and owned() reads what stays
 * unconsumed.
 */
package io.lorrerel.common;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import io.lorrerel.stubs.BackendServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class GalaxyStoreBillingTest {

    /**
     * Started once and shared by the class, so tests use fresh "o-" order ids to keep the server's
     * order records from colliding.
     */
    private static BackendServer backend;
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final PurchaseListener listener = new PurchaseListener() {
        public void onSuccess(LorreRelPurchaseInfo info) { events.add(JsonParser.parseString(info.toString())); }
        public void onFailure(LorreRelError error) { events.add(error.getCode()); }
        public void onCancel() { events.add("cancel"); }
    };
    private IapHelper iap;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        setup(backend.url());
        iap = IapHelper.getInstance(RuntimeEnvironment.getApplication());
        // reset drops the payments, products and owned items left by the previous test before gem
        // is added again.
        iap.reset();
        iap.addProduct("gem", "item", "Gem", 1000, "KRW");
    }

    @After
    public void tearDown() {
        LorreRelLog.onDestroy();
    }

    private static void setup(String url) {
        LorreRel.getInstance().setup(RuntimeEnvironment.getApplication(), "p", url, "", "galaxy", true);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private GalaxyStoreBilling store() {
        return store(listener);
    }

    private static GalaxyStoreBilling store(PurchaseListener listener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new GalaxyStoreBilling(activity, "acc", null, new BillingConfig(), listener);
    }

    private Object next() throws InterruptedException {
        // Polls every 10 ms for up to 10 s and idles the main looper between polls, so posted
        // store callbacks can run and queue their event.
        long end = System.currentTimeMillis() + 10000;
        Object event;
        while ((event = events.poll(10, MILLISECONDS)) == null) {
            assertTrue("no event", System.currentTimeMillis() < end);
            idle();
        }
        return event;
    }

    private JsonObject nextSuccess() throws InterruptedException {
        return (JsonObject) next();
    }

    private int owned() {
        // Stays -1 if the owned-list callback does not run during idle(), which fails any assert
        // of 0 or 1.
        int[] n = {-1};
        iap.getOwnedList("item", (e, list) -> n[0] = list.size());
        idle();
        return n[0];
    }

    private void paidEarlier(String serverId) {
        // Pays through IapHelper directly, bypassing the store, so the purchase stays owned and
        // unconsumed until a store finds and reports it.
        iap.answerNextPayment(0);
        iap.startPayment("gem", new PurchaseExtraBuilder(serverId, "p0", "e0", UUID.randomUUID().toString()).build(), (e, p) -> { });
        idle();
    }

    @Test
    public void constructionFetchesProductsAndRetriesOwnedPurchase() throws Exception {
        // Building the store fetches products and owned items, so the earlier payment is reported
        // and consumed without any purchaseItem call.
        paidEarlier("old");
        GalaxyStoreBilling store = store();
        assertEquals("old", nextSuccess().get("serverId").getAsString());
        assertEquals(0, owned());
        assertEquals("gem", store.getPurchaseDetails().get(0).getProductId());
    }

    @Test
    public void paidPurchaseIsReportedConsumedAndSent() throws Exception {
        GalaxyStoreBilling store = store();
        // Lets the store finish fetching products before purchasing; without this, the purchase is
        // refused with 5005.
        idle();
        iap.answerNextPayment(0);
        store.purchaseItem("gem", "s1", "p1", "e1", "o-" + UUID.randomUUID());
        JsonObject info = nextSuccess();
        assertEquals("s1", info.get("serverId").getAsString());
        assertEquals("p1", info.get("playerId").getAsString());
        assertEquals("e1", info.get("etc").getAsString());
        assertEquals("gem", info.get("productId").getAsString());
        assertEquals("1000.0", info.get("price").getAsString());
        JsonObject receipt = JsonParser.parseString(info.get("receipt").getAsString()).getAsJsonObject();
        // The orderId reported back is the store's paymentId from the receipt, not the "o-" order
        // id passed in.
        assertEquals(receipt.get("paymentId").getAsString(), info.get("orderId").getAsString());
        assertEquals(0, owned());
    }

    @Test
    public void unpaidFailsAndCancelledCallsOnCancel() throws Exception {
        GalaxyStoreBilling store = store();
        idle();
        // With no answerNextPayment, the payment is left unpaid and the store fails with 5000; an
        // answer of 1 instead gives a cancel.
        store.purchaseItem("gem", "s", "p", "e", "o");
        assertEquals(5000, next());
        iap.answerNextPayment(1);
        store.purchaseItem("gem", "s", "p", "e", "o");
        assertEquals("cancel", next());
    }

    @Test
    public void repeatedOrderIsConsumedAndReportedAs405OnceOnly() throws Exception {
        GalaxyStoreBilling store = store();
        idle();
        String order = "o-" + UUID.randomUUID();
        iap.answerNextPayment(0);
        store.purchaseItem("gem", "s", "p", "e", order);
        assertTrue(next() instanceof JsonObject);
        iap.answerNextPayment(0);
        // The same order id again: the purchase is still consumed, but it ends with 405 instead of
        // a success.
        store.purchaseItem("gem", "s", "p", "e", order);
        assertEquals(405, next());
        assertEquals(0, owned());
        // A new order then succeeds with no stale 405 first, so the refused purchase was not left
        // owned to be retried.
        iap.answerNextPayment(0);
        store.purchaseItem("gem", "s2", "p", "e", "o-" + UUID.randomUUID());
        assertEquals("s2", nextSuccess().get("serverId").getAsString());
    }

    @Test
    public void nonConsumableAndNotStandingByAreRefused() throws Exception {
        iap.addProduct("vip", "subscription", "VIP", 5000, "KRW");
        GalaxyStoreBilling store = store();
        // Called before idle(), so the products are not yet fetched and the store is not standing
        // by: 5005.
        store.purchaseItem("gem", "s", "p", "e", "o");
        assertEquals(5005, next());
        idle();
        iap.answerNextPayment(0);
        // A "subscription" product is refused as non-consumable with 5006, and neither refusal
        // sends any later event.
        store.purchaseItem("vip", "s", "p", "e", "o");
        assertEquals(5006, next());
        idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void detailsFollowTheStoreAndRefreshRetriesOwned() throws Exception {
        GalaxyStoreBilling store = store();
        idle();
        assertEquals(1, store.getPurchaseDetails().size());
        iap.addProduct("ruby", "item", "Ruby", 2000, "KRW");
        LorreRelPurchaseDetailList[] got = {null};
        // getDetailsAsync asks the store again and sees ruby, which was added after construction,
        // while getPurchaseDetails held only the product fetched at start.
        store.getDetailsAsync(new ErrorCallback<LorreRelPurchaseDetailList>() {
            public void onSuccess(LorreRelPurchaseDetailList list) { got[0] = list; }
            public void onFailure(LorreRelError error) { fail(error.toString()); }
        });
        idle();
        assertEquals("ruby", got[0].get(1).getProductId());
        paidEarlier("later");
        // refreshOwnedItems repeats the owned-items check done at construction.
        store.refreshOwnedItems();
        assertEquals("later", nextSuccess().get("serverId").getAsString());
        assertEquals(0, owned());
    }

    @Test
    public void unreachedServerKeepsPurchaseOwnedAndNextPurchaseRetriesItFirst() throws Exception {
        GalaxyStoreBilling store = store();
        idle();
        // Points the store's reports at an unanswered port, so the purchase fails with -1 and
        // stays owned.
        setup("http://127.0.0.1:1");
        iap.answerNextPayment(0);
        store.purchaseItem("gem", "first", "p", "e", "o-" + UUID.randomUUID());
        assertEquals(-1, next());
        assertEquals(1, owned());
        setup(backend.url());
        // Before the new payment, the store retries the owned purchase, so "first" is reported
        // before anything about "second".
        store.purchaseItem("gem", "second", "p", "e", "o-" + UUID.randomUUID());
        assertEquals("first", nextSuccess().get("serverId").getAsString());
        assertEquals(0, owned());
    }

    @Test
    public void withoutListenerAConsumedPurchaseShowsTheCompletionDialog() throws Exception {
        GalaxyStoreBilling store = store(null);
        idle();
        iap.answerNextPayment(0);
        store.purchaseItem("gem", "s", "p", "e", "o-" + UUID.randomUUID());
        long end = System.currentTimeMillis() + 10000;
        // The dialog appears only after the server answers on an OkHttp thread, so this waits in
        // real time between idles.
        while (ShadowAlertDialog.getLatestAlertDialog() == null) {
            assertTrue("no dialog", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(StringResources.purchaseCompleteMessage),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, owned());
    }
}
