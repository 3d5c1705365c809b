/*
 * Tests LorreRelLog's trees through Robolectric's ShadowLog. The internal tree that LorreRel setup
 * plants logs every priority, the external one passes only warnings and errors, and onDestroy
 * removes them so nothing is logged afterwards.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LorreRelLogTest {

    @After
    public void tearDown() {
        // Removes the planted tree so the next test starts without one.
        LorreRelLog.onDestroy();
    }

    private static List<ShadowLog.LogItem> sdkLogs() {
        // Only lines with the SDK's prefix count, so framework logs held by ShadowLog are ignored.
        return ShadowLog.getLogs().stream().filter(item -> item.msg != null && item.msg.startsWith("LORREREL: ")).collect(Collectors.toList());
    }

    @Test
    public void setupPlantsTheInternalTreeThatLogsEveryPriority() {
        LorreRel.getInstance().setup(RuntimeEnvironment.getApplication(), "p1", "http://127.0.0.1:1", "", "galaxy", true);
        // Cleared after setup so lines logged during setup are not counted.
        ShadowLog.clear();
        LorreRelLog.v("verbose");
        LorreRelLog.e("broken", new IllegalStateException("cause"));
        List<ShadowLog.LogItem> logs = sdkLogs();
        assertEquals(2, logs.size());
        assertEquals(Log.VERBOSE, logs.get(0).type);
        assertEquals("LORREREL: verbose", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        // The throwable is logged with the message, so the cause's text appears in it.
        assertTrue(logs.get(1).msg.contains("cause"));
    }

    @Test
    public void externalTreeKeepsOnlyWarningsAndErrorsAndOnDestroyUproots() {
        LorreRelLog.initialize();
        LorreRelLog.setExternal();
        ShadowLog.clear();
        LorreRelLog.d("debug");
        LorreRelLog.i("info");
        LorreRelLog.w("warn");
        // log(priority, message) goes through the same filter as the named methods.
        LorreRelLog.log(Log.ERROR, "error");
        List<ShadowLog.LogItem> logs = sdkLogs();
        assertEquals(2, logs.size());
        assertEquals("LORREREL: warn", logs.get(0).msg);
        assertEquals("LORREREL: error", logs.get(1).msg);

        LorreRelLog.onDestroy();
        ShadowLog.clear();
        LorreRelLog.e("after");
        assertTrue(sdkLogs().isEmpty());
    }
}
