/*
 * Robolectric tests of the Google Play Games channel, driven through its do* methods with a fresh
 * instance per test. Every callback lands in one list as an object, a "code:message" string or
 * "cancel". PlayGames holds the account, score and achievement state the channel reaches, and the
 * shadow sets the Play services availability code. Both are static, so setUp and tearDown reset
 * them.
 */
package io.lorrerel.channel.google.playgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.PlayGames;

import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.common.ErrorCallback;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class LorreRelGooglePlaygameTest {
    /**
     * Ordered record of every callback; it is cleared before each call whose outcome a test
     * checks.
     */
    private final List<Object> seen = new ArrayList<>();
    private final Rec rec = new Rec();
    private LorreRelGooglePlaygame gpg;
    private Activity act;

    private class Rec implements LorreRelChannelListener, ErrorCallback<Object> {
        public void onSuccess(Object r) { seen.add(r); }
        public void onFailure(LorreRelError e) { seen.add(e.getCode() + ":" + e.getMessage()); }
        public void onCancel() { seen.add("cancel"); }
    }

    @Before
    public void setUp() {
        // Clears the static account, score and achievement state, so one test's login or scores
        // never leak into the next.
        PlayGames.reset();
        // LorreRel must be set up before the channel is used; the backend URL points at local port
        // 1, where no server is started.
        LorreRel.getInstance().setup(RuntimeEnvironment.getApplication(), "p1", "http://127.0.0.1:1", "", "galaxy", false);
        gpg = new LorreRelGooglePlaygame();
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The shadow's code is static, so a test that sets an error would otherwise break every
        // later test.
        ShadowGoogleApiAvailability.setState(ConnectionResult.SUCCESS);
        LorreRelLog.onDestroy();
    }

    private static void idle() {
        // Login, screens and achievement loads post their results to the main looper, so tests
        // idle before checking them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts each login with an empty record, so the assertions see only this login's callbacks.
     */
    private void login() {
        seen.clear();
        gpg.doLogin(act, 1, rec);
        idle();
    }

    @Test
    public void initToastsMissingIdsYetCreatesClients() {
        // Without the google-services.json ids, init shows a toast yet still sets up the game
        // clients, as the score reaching PlayGames shows.
        gpg.doInit(act);
        idle();
        assertEquals("LorreRelGooglePlaygame initialization failed. Please apply the google-services.json file to your project.",
                ShadowToast.getTextOfLatestToast());
        gpg.doLeaderboardSubmitScore(act, "lb", 5);
        assertEquals(5, PlayGames.scoreOf("lb"));
    }

    @Test
    public void loginGivesLocalUser() throws Exception {
        PlayGames.setDeviceAccount("g1", "Ann");
        gpg.doInit(act);
        login();
        // A successful login reports an empty string, not the user; the player comes from
        // doLocalUser.
        assertEquals(Arrays.asList(""), seen);
        assertTrue(gpg.doValidLogin(act));
        seen.clear();
        gpg.doLocalUser(act, rec);
        JSONObject u = new JSONObject(seen.get(0).toString());
        assertEquals("g1", u.getString("id"));
        assertEquals("Ann", u.getString("name"));
        // id, name and profileUrl follow the account set above; the token is checked by its prefix
        // only.
        assertEquals("https://playgames.invalid/images/g1/icon.png", u.getString("profileUrl"));
        assertTrue(u.getString("token").startsWith("authcode-"));
    }

    @Test
    public void secondLoginReplacesThePlayer() throws Exception {
        PlayGames.setDeviceAccount("g1", "Ann");
        login();
        // With false as the third argument, the account yields an empty profileUrl, as asserted
        // below.
        PlayGames.setDeviceAccount("g2", "Bob", false);
        login();
        seen.clear();
        gpg.doLocalUser(act, rec);
        JSONObject u = new JSONObject(seen.get(0).toString());
        assertEquals("g2", u.getString("id"));
        assertEquals("Bob", u.getString("name"));
        assertEquals("", u.getString("profileUrl"));
    }

    @Test
    public void loginWithoutAccountFailsOnceAndStoresNoUser() {
        gpg.doInit(act);
        // No account was set, so sign-in fails with code 0 exactly once and no user is kept for
        // doLocalUser.
        login();
        assertEquals(Arrays.asList("0:Authentication failed"), seen);
        assertFalse(gpg.doValidLogin(act));
        seen.clear();
        gpg.doLocalUser(act, rec);
        assertEquals(2000, Integer.parseInt(seen.get(0).toString().split(":")[0]));
    }

    @Test
    public void playServicesErrorStopsTheChain() {
        PlayGames.setDeviceAccount("g1", "Ann");
        ShadowGoogleApiAvailability.setState(ConnectionResult.INTERNAL_ERROR);
        // INTERNAL_ERROR is reported at once as a failure whose message ends with the code, 8.
        login();
        assertEquals(Arrays.asList("0:This is a device that can not log in to Google. 8"), seen);
        assertFalse(gpg.doValidLogin(act));

        ShadowGoogleApiAvailability.setState(ConnectionResult.SERVICE_MISSING);
        // SERVICE_MISSING instead shows a dialog; cancelling it reports a cancel, not a failure.
        login();
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(Arrays.asList("cancel"), seen);
    }

    @Test
    public void localUserBeforeLoginFailsAndLogoutSucceeds() {
        gpg.doLocalUser(act, rec);
        gpg.doLogout(act, rec);
        // Without a login, doLocalUser fails with 2000 while doLogout still succeeds with an empty
        // string, and neither needs idling.
        assertEquals(Arrays.asList("2000:not logined. Did you call login api?", ""), seen);
    }

    @Test
    public void screensStartForResultAndOnlyOwnCodesAreConsumed() {
        gpg.doInit(act);
        gpg.doLeaderboard(act);
        idle();
        IntentForResult lb = shadowOf(act).getNextStartedActivityForResult();
        gpg.doAchievement(act);
        idle();
        IntentForResult ach = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", lb.intent.getAction());
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", ach.intent.getAction());
        assertEquals(9917, lb.requestCode);
        assertEquals(9917, ach.requestCode);
        // doActivityResult claims the two request codes below yet returns false for 9917, the code
        // its own screens start with.
        assertTrue(gpg.doActivityResult(act, 49760, 0, null));
        assertTrue(gpg.doActivityResult(act, LorreRelChannelType.GOOGLEPLAY.ordinal() + 39720, 0, null));
        assertFalse(gpg.doActivityResult(act, 9917, 0, null));
    }

    @Test
    public void scoresAndAchievementsReachPlayGamesAndLoadListsUnlockedOnly() {
        // "a" is registered with 0 and the rest with 2. The increment of 2 unlocks b, c reaches
        // only 1 of 2 and d is untouched, so only a and b are listed.
        for (String id : new String[] {"a", "b", "c", "d"}) PlayGames.registerAchievement(id, id.equals("a") ? 0 : 2);
        gpg.doInit(act);
        gpg.doLeaderboardSubmitScore(act, "lb", 300);
        gpg.doAchievementUnlock(act, "a");
        gpg.doAchievementIncrement(act, "b", 2);
        gpg.doAchievementIncrement(act, "c", 1);
        gpg.doLoadAchievements(act, rec);
        idle();
        assertEquals(300, PlayGames.scoreOf("lb"));
        LorreRelAchievementInfo want = new LorreRelAchievementInfo();
        want.add("a", true);
        want.add("b", true);
        assertEquals(Arrays.asList(want), seen);
    }

    @Test
    public void withoutInitScreensAndGameCallsAreSkipped() {
        PlayGames.registerAchievement("a", 0);
        // Before doInit, none of these calls starts a screen, records a score (-1 means none) or
        // answers the callback.
        gpg.doLeaderboard(act);
        gpg.doLeaderboardSubmitScore(act, "lb", 5);
        gpg.doAchievementUnlock(act, "a");
        gpg.doLoadAchievements(act, rec);
        idle();
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        assertEquals(-1, PlayGames.scoreOf("lb"));
        assertTrue(seen.isEmpty());
    }
}
