/*
 * Robolectric tests of the LorreRelChat singleton against a local ChatServer and BackendServer.
 * Before each test, LorreRel is set up with both URLs and signs in member neo by login id, which
 * makes the chat connect; the listener queues every message received. The server echoes messages
 * to sockets joined to their channel. join, leave and send report false while there is no
 * connection or network, so until() polls join to wait for the socket.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;

import io.lorrerel.stubs.BackendServer;
import io.lorrerel.stubs.ChatServer;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LorreRelChatTest {

    private static ChatServer chat;
    private static BackendServer backend;
    private final LorreRelChat c = LorreRelChat.getInstance();
    private final BlockingQueue<LorreRelChatMessage> got = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void servers() throws Exception {
        chat = new ChatServer();
        backend = new BackendServer();
    }

    @AfterClass
    public static void down() {
        chat.stop();
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LorreRel.getInstance().setup(app, "p1", backend.url(), chat.url(), "galaxy", false);
        // Stored under "password" in the "lorrerel" preferences to match the password registered
        // for neo below.
        app.getSharedPreferences("lorrerel", 0).edit().putString("password", "pw").commit();
        backend.addMember("neo", Base64.encodeToString("Member:42".getBytes(), Base64.NO_WRAP), "pw");
        Answer answer = new Answer();
        LorreRel.getInstance().signInByLoginId(Robolectric.buildActivity(Activity.class).get(), "neo", answer);
        // The chat connects only after this sign-in gives a token, which the server later
        // receives.
        assertNotNull("signed in", answer.await().result);
        c.setListener(got::add);
    }

    @After
    public void stop() {
        // The chat is a singleton shared by all tests, so each test stops it.
        c.stop();
    }

    private static boolean until(BooleanSupplier done) throws InterruptedException {
        // Checks every 20 ms for up to 5 s, and returns false instead of failing, so callers can
        // assert either outcome.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    private boolean say(String channel, String text) {
        return c.send(new LorreRelChatMessage(channel, text));
    }

    private String next() throws InterruptedException {
        LorreRelChatMessage m = got.poll(5, TimeUnit.SECONDS);
        return m == null ? null : m.getChannel() + ":" + m.getMessage();
    }

    private boolean tokenSeen() {
        // True once the chat server's last handshake carried the current LorreRel token.
        return LorreRel.getInstance().getToken().equals(chat.lastAuthToken);
    }

    @Test
    public void connectsToChatUrlWithTokenAndProject() throws Exception {
        assertTrue(until(this::tokenSeen));
        assertEquals("p1", chat.lastProjectId);
    }

    @Test
    public void joinedChannelEchoesUntilLeft() throws Exception {
        assertTrue(until(() -> c.join("room")));
        assertTrue(c.join("r-_2"));
        assertTrue(say("room", "hi"));
        assertEquals("room:hi", next());
        assertTrue(c.leave("room"));
        // After leave, "gone" is not echoed, so the next message received is the one on r-_2.
        say("room", "gone");
        say("r-_2", "still");
        assertEquals("r-_2:still", next());
    }

    @Test
    public void refusesBadNamesNullMessageAndCallsWhenDisconnected() throws Exception {
        assertTrue(until(() -> c.join("r-_1")));
        // 64 copies of four letters give a 256-character name, the longest accepted. max + "a" at
        // 257 is refused, as are names under four characters and names with #.
        String max = String.join("", Collections.nCopies(64, "abcd"));
        assertTrue(c.join(max));
        for (String bad : new String[]{"ab", "abc", "room#1", max + "a", "", null}) {
            assertFalse(bad, c.join(bad));
        }
        assertFalse(c.leave(null));
        assertFalse(c.send(null));
        c.stop();
        // stop closes the socket asynchronously, so join is polled until it refuses.
        assertTrue(until(() -> !c.join("room")));
        assertFalse(c.leave("room"));
        assertFalse(say("room", "x"));
    }

    @Test
    public void stopDisconnectsAndStartReconnects() throws Exception {
        assertTrue(until(() -> c.join("room")));
        c.stop();
        assertTrue(until(() -> !c.join("room")));
        // a start racing the old engine's close can be left to the 30 s reconnection delay
        assertTrue(until(() -> chat.clients() == 0));
        // Cleared so that tokenSeen proves a new handshake after start.
        chat.lastAuthToken = null;
        c.start();
        assertTrue(until(() -> c.join("room")));
        assertTrue(until(this::tokenSeen));
        assertTrue(say("room", "back"));
        assertEquals("room:back", next());
    }

    @Test
    public void offlineDeviceRefusesWhileConnected() throws Exception {
        assertTrue(until(() -> c.join("room")));
        // A null active network makes the device offline, and the calls refuse even though the
        // socket is still connected.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(c.join("room"));
        assertFalse(c.leave("room"));
        assertFalse(say("room", "x"));
    }

    @Test
    public void signingInAgainDropsTheOldSocket() throws Exception {
        assertTrue(until(() -> c.join("old1")));
        // Runs setup and sign-in again. The new socket has not joined old1, so "stale" is not
        // received and the next message is "new1:fresh".
        signIn();
        assertTrue(until(() -> c.join("new1")));
        say("old1", "stale");
        say("new1", "fresh");
        assertEquals("new1:fresh", next());
    }

    @Test
    public void setupAgainBeforeConnectingLeavesOneSocket() throws Exception {
        c.setup("p1", "galaxy", chat.url());
        // Two setups before the first connection completes still leave exactly one client on the
        // server.
        c.setup("p1", "galaxy", chat.url());
        assertTrue(until(() -> c.join("room")));
        assertTrue(say("room", "one"));
        assertEquals("room:one", next());
        assertTrue(until(() -> chat.clients() == 1));
    }
}
