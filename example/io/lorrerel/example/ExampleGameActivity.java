/*
 * Drives the SDK the way a game would: onCreate configures LorreRel from the intent's backend and
 * chat extras, starts the Play Games channel and builds the Galaxy Store billing object, and each
 * package-level method then fires one SDK call. Every answer goes through print, whether it comes
 * from a callback, a listener or a direct return value. print writes it to stdout and appends it
 * to results, prefixed with the call's name so a waiting caller can tell which call answered.
 * onCreate must run before any other method, since the channel and billing fields are only set
 * there.
 */
package io.lorrerel.example;

import android.app.Activity;
import android.os.Bundle;

import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.google.playgame.LorreRelGooglePlaygame;
import io.lorrerel.common.BillingConfig;
import io.lorrerel.common.ErrorCallback;
import io.lorrerel.common.GalaxyStoreBilling;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelChat;
import io.lorrerel.common.LorreRelChatMessage;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelLicenseRestfulRequest;
import io.lorrerel.common.LorreRelPurchaseInfo;
import io.lorrerel.common.PurchaseListener;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * What a game writes: it sets the SDK up with its backend and chat URLs (intent extras
 * "backend" and "chat") and calls each SDK entry, printing what every call returned.
 */
public class ExampleGameActivity extends Activity {

    /**
     * Used both for setup and for the license request, so the two name the same project.
     */
    static final String PROJECT_ID = "example-project";

    /** Every printed result, for whoever waits on them. */
    final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    private LorreRelGooglePlaygame playGames;
    private GalaxyStoreBilling billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store name "galaxy" and sandbox true are fixed here; a missing extra arrives as a
        // null URL.
        LorreRel.getInstance().setup(this, PROJECT_ID, getIntent().getStringExtra("backend"), getIntent().getStringExtra("chat"), "galaxy", true);
        playGames = new LorreRelGooglePlaygame();
        playGames.doInit(this);
        // Purchase outcomes come back only through this listener, never from purchase() itself,
        // and all three print with the "purchase:" prefix.
        billing = new GalaxyStoreBilling(this, "", null, new BillingConfig(), new PurchaseListener() {
            @Override
            public void onSuccess(LorreRelPurchaseInfo purchaseInfo) {
                print("purchase: success " + purchaseInfo);
            }

            @Override
            public void onFailure(LorreRelError error) {
                print("purchase: failure " + error);
            }

            @Override
            public void onCancel() {
                print("purchase: cancelled");
            }
        });
    }

    void signIn(String loginId) {
        LorreRel.getInstance().signInByLoginId(this, loginId, callback("signInByLoginId"));
    }

    void chat(String channel, String text) {
        // The listener is set before join so that messages arriving once the channel is joined get
        // printed; join and send print their own return values at once.
        LorreRelChat.getInstance().setListener(message -> print("chat message: " + message.getChannel() + " / " + message.getMessage()));
        print("chat join: " + LorreRelChat.getInstance().join(channel));
        print("chat send: " + LorreRelChat.getInstance().send(new LorreRelChatMessage(channel, text)));
    }

    void playGamesLogin() {
        // The outcome, a cancel included, prints under the name "doLogin".
        playGames.doLogin(this, 1, listener("doLogin"));
    }

    void playGamesProfile(String achievementId) {
        // The three calls go out back to back; the unlock has no callback, so only doLocalUser and
        // doLoadAchievements print anything.
        playGames.doLocalUser(this, callback("doLocalUser"));
        playGames.doAchievementUnlock(this, achievementId);
        playGames.doLoadAchievements(this, listener("doLoadAchievements"));
    }

    void purchase(String itemId, String orderId) {
        billing.purchaseItem(itemId, "server-1", "player-1", "", orderId);
    }

    void license(String backendUrl) {
        // A GET on /license with no body, sent to the URL passed in rather than the one given to
        // setup.
        new LorreRelLicenseRestfulRequest(backendUrl, PROJECT_ID, false).request("GET", "/license", null, callback("license"));
    }

    /**
     * Wraps a call name in an ErrorCallback whose success and failure lines both start with that
     * name, so a waiter matching on the name hears either outcome.
     */
    private <T> ErrorCallback<T> callback(final String call) {
        return new ErrorCallback<T>() {
            @Override
            public void onSuccess(T result) {
                print(call + ": success " + result);
            }

            @Override
            public void onFailure(LorreRelError error) {
                print(call + ": failure " + error);
            }
        };
    }

    /**
     * Same as callback, but for channel listeners, which add a cancel outcome.
     */
    private LorreRelChannelListener listener(final String call) {
        return new LorreRelChannelListener() {
            @Override
            public void onSuccess(Object result) {
                print(call + ": success " + result);
            }

            @Override
            public void onFailure(LorreRelError error) {
                print(call + ": failure " + error);
            }

            @Override
            public void onCancel() {
                print(call + ": cancelled");
            }
        };
    }

    /**
     * The queue is thread-safe and unbounded, so lines can be added from any callback thread
     * without blocking.
     */
    private void print(String line) {
        System.out.println(line);
        results.add(line);
    }
}
