/*
 * Tests LorreRel.signInByLoginId against a BackendServer from io.lorrerel.stubs. Each sign-in
 * stores the password in the "lorrerel" preferences, calls in from a started activity and waits on
 * the Answer callback. Success sets the token and memberId; wrong passwords, malformed or unknown
 * members and an unreachable backend reach the callback as error codes.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

import io.lorrerel.stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SignInByLoginIdTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = app.getSharedPreferences("lorrerel", Context.MODE_PRIVATE);
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer();
        // Members are added with a Base64 "type:id" string; for alice the id 42 is what lands in
        // memberId.
        backend.addMember("alice", relay("Member:42"), "secret");
        backend.addMember("bob", relay("Member:7"), "secret");
        // carol's "plain" is not a Base64 "type:id" string, and signing in as her gives error 3,
        // the same code as the unknown dave.
        backend.addMember("carol", "plain", "secret");
        LorreRel.getInstance().setup(app, "p1", backend.url(), "http://127.0.0.1:1", "galaxy", true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String relay(String typeAndId) {
        return Base64.getEncoder().encodeToString(typeAndId.getBytes());
    }

    private Answer signIn(String loginId, String password) throws InterruptedException {
        // commit writes synchronously, so the password is stored before the sign-in starts.
        preferences.edit().putString("password", password).commit();
        Answer answer = new Answer();
        LorreRel.getInstance().signInByLoginId(Robolectric.buildActivity(Activity.class).setup().get(), loginId, answer);
        return answer.await();
    }

    @Test
    public void knownMemberSignsInWithTheStoredPassword() throws Exception {
        Answer answer = signIn("alice", "secret");
        assertNotNull(answer.result);
        assertEquals(answer.result, LorreRel.getInstance().getToken());
        assertEquals("42", preferences.getString("memberId", ""));
    }

    @Test
    public void failuresReachTheCallback() throws Exception {
        assertEquals(401, signIn("bob", "wrong").error.getCode());
        // The memberId is stored even though the password was refused.
        assertEquals("7", preferences.getString("memberId", ""));
        assertEquals(3, signIn("carol", "secret").error.getCode());
        assertEquals(3, signIn("dave", "secret").error.getCode());
        // Both URLs now point at loopback port 1, where nothing answers, giving error -1.
        LorreRel.getInstance().setup(app, "p1", "http://127.0.0.1:1", "http://127.0.0.1:1", "galaxy", true);
        assertEquals(-1, signIn("alice", "secret").error.getCode());
    }
}
