/*
 * Plays one scripted session of the example game under Robolectric. It starts local backend and
 * chat servers, seeds them and the device with one player, and opens the activity with the
 * servers' URLs. It then calls each game method in turn and waits for its printed answer. await
 * idles the main looper while draining the game's results queue, so each step starts only after
 * the previous one has answered. The finally block shuts down the chat client and both servers
 * whatever happens.
 */
package io.lorrerel.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.games.PlayGames;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import io.lorrerel.channel.google.playgame.ShadowGoogleApiAvailability;
import io.lorrerel.common.LorreRelChat;
import io.lorrerel.stubs.BackendServer;
import io.lorrerel.stubs.ChatServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * Runs the example game on Robolectric (the device) against the stand-ins in stubs/: the backend
 * and chat servers, Play Games and Samsung IAP. Not part of the tests; run it with
 * `mvn -B -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer();
        ChatServer chat = new ChatServer();
        try {
            // the device and the services as a player would have them
            Context app = RuntimeEnvironment.getApplication();
            // The member id given to the backend is a global id, base64 of a "Type:id" text, the
            // form LorreRelUtils.getGraphQLId unpacks. The next line stores the same password
            // under the SDK's preferences key, so the value LorreRelSetting reads back matches the
            // backend's.
            backend.addMember("player1", Base64.encodeToString("Member:1001".getBytes("UTF-8"), Base64.NO_WRAP), "secret");
            // commit rather than apply, so the value is written before the game starts.
            app.getSharedPreferences("lorrerel", Context.MODE_PRIVATE).edit().putString("password", "secret").commit();
            PlayGames.setDeviceAccount("g-1001", "Player One");
            PlayGames.registerAchievement("first_win", 0);
            IapHelper store = IapHelper.getInstance(app);
            store.addProduct("gem_100", "item", "100 gems", 1000, "KRW");

            Intent intent = new Intent().putExtra("backend", backend.url()).putExtra("chat", chat.url());
            // setup() takes the activity through onCreate to onResume, so LorreRel is configured
            // before the first call below.
            ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class, intent).setup().get();

            game.signIn("player1");
            await(game, "signInByLoginId");
            // Waits up to 10 seconds for the chat server to record an auth token; on timeout the
            // loop does not fail, it just moves on.
            long deadline = System.currentTimeMillis() + 10000;
            while (chat.lastAuthToken == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            Thread.sleep(300);
            game.chat("lobby", "hello from the example");
            // Waits for an incoming message line; the join and send lines printed before it are
            // read and dropped by await on the way.
            await(game, "chat message");
            game.playGamesLogin();
            await(game, "doLogin");
            game.playGamesProfile("first_win");
            await(game, "doLoadAchievements");
            game.purchase("gem_100", "order-1");
            // The prefix matches the purchase success, failure and cancel lines alike, so this
            // step passes on any outcome.
            await(game, "purchase");
            game.license(backend.url());
            await(game, "license");
        } finally {
            // The chat client is a singleton that outlives the activity, so it is stopped before
            // the servers it talks to.
            LorreRelChat.getInstance().stop();
            chat.stop();
            backend.stop();
        }
    }

    /**
     * Each round runs the main looper's queued tasks, then waits up to 10 ms for a line, for up to
     * 10 seconds in all. A line that does not start with call is removed and lost, so a later
     * await cannot see it. If nothing matches in time, the run fails.
     */
    private static void await(ExampleGameActivity game, String call) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            String line = game.results.poll(10, TimeUnit.MILLISECONDS);
            if (line != null && line.startsWith(call)) {
                return;
            }
        }
        fail("no answer from " + call);
    }
}
