/*
 * Robolectric tests of the push service: each test resolves the service the manifest registers for
 * the Firebase messaging action and delivers a RemoteMessage to it on a worker thread while the
 * main looper runs. It then reads whatever notification was posted under id 100. setUp always
 * makes a launcher resolvable first, so the tests that need none remove or replace it.
 */
package io.lorrerel.common;

import static android.app.Notification.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LorreRelFCMServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A platform activity class, so this launcher's class can be loaded, unlike the Missing one
     * used where nothing may be posted.
     */
    private final ComponentName launcher = new ComponentName(app, "android.app.Activity");
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    /**
     * Shadow used to read posted notifications by id and to count them.
     */
    private final ShadowNotificationManager nm = shadowOf(manager);
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());
    private LorreRelFCMService service;

    /** The service the manifest registers for the action, created as Android creates it. */
    private Object create(String action) throws Exception {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // get(0) throws when no service in this package handles the action, so a manifest without
        // the entry fails here; create() runs onCreate before the instance is returned.
        String name = app.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
        return Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
    }

    private void setLauncher(ComponentName activity) throws Exception {
        pm.addActivityIfNotPresent(activity);
        // A MAIN filter with the LAUNCHER category makes the activity resolve as the package's
        // launch activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity, filter);
    }

    @Before
    public void setUp() throws Exception {
        setLauncher(launcher);
        service = (LorreRelFCMService) create("com.google.firebase.MESSAGING_EVENT");
    }

    /** Android calls onMessageReceived off the main thread; the main looper runs meanwhile. */
    private Notification receive(RemoteMessage message) throws Exception {
        // An array because the lambda can only capture effectively final locals; an uncaught
        // worker exception would otherwise never fail the test, so it is kept and rethrown below.
        Throwable[] crash = {null};
        Thread worker = new Thread(() -> service.onMessageReceived(message));
        worker.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        worker.start();
        // Idles the main looper every 5 ms until the worker ends, so main-thread work queued while
        // the worker runs is executed rather than left waiting.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(5);
        }
        // Also runs main-thread tasks delayed by up to 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        if (crash[0] != null) throw new AssertionError(crash[0]);
        // Null when nothing was posted under id 100.
        return nm.getNotification(100);
    }

    private static RemoteMessage data(String... kv) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("x");
        // Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) b.addData(kv[i], kv[i + 1]);
        return b.build();
    }

    /** A message with a notification block ("gcm.n.*" keys); other keys are data. */
    private static RemoteMessage withBlock(String... kv) {
        Bundle bundle = new Bundle();
        // Setting "gcm.n.e" to "1" is what makes RemoteMessage report a notification block for
        // these keys.
        bundle.putString("gcm.n.e", "1");
        for (int i = 0; i < kv.length; i += 2) bundle.putString(kv[i], kv[i + 1]);
        return new RemoteMessage(bundle);
    }

    private static String text(Notification n, String key) {
        // String.valueOf turns a missing extra into "null" and lets CharSequence extras be
        // compared with plain strings.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    /**
     * A data-only message: the channel key names a channel created at high importance, the content
     * is shown as big text, and a tap starts the launcher in a new task through an immutable
     * PendingIntent.
     */
    @Test
    public void dataMessagePostsBigTextOnItsChannelOpeningTheLauncher() throws Exception {
        Notification n = receive(data("title", "Hi", "content", "Body", "channel", "news"));
        assertEquals("news", n.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("news").getImportance());
        assertEquals("Hi", text(n, EXTRA_TITLE));
        assertEquals("Body", text(n, EXTRA_BIG_TEXT));
        assertEquals(BigTextStyle.class.getName(), n.extras.getString(EXTRA_TEMPLATE));
        ShadowPendingIntent open = shadowOf(n.contentIntent);
        assertTrue(open.isActivityIntent());
        assertEquals(launcher, open.getSavedIntent().getComponent());
        assertNotEquals(0, open.getSavedIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNotEquals(0, open.getFlags() & PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void imageUrlGivesBigPictureAndAnUnreachableImageFallsBackToBigText() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG, so the width checked below proves the downloaded bitmap became the
        // picture.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Notification n = receive(data("content", "Sale", "imageUrl", url + "/a.png"));
            assertEquals(BigPictureStyle.class.getName(), n.extras.getString(EXTRA_TEMPLATE));
            assertEquals(8, ((Bitmap) n.extras.getParcelable(EXTRA_PICTURE)).getWidth());
        } finally {
            server.stop(0);
        }
        // The server is stopped by now, so this image cannot be fetched and the style falls back
        // to big text.
        Notification n = receive(data("content", "Sale", "imageUrl", url + "/b.png"));
        assertEquals(BigTextStyle.class.getName(), n.extras.getString(EXTRA_TEMPLATE));
    }

    /**
     * With no data keys, gcm.n.title and gcm.n.body fill the notification on the default channel;
     * an empty body posts nothing and a missing title becomes "Notice".
     */
    @Test
    public void notificationMessageUsesTitleAndBodyOnTheDefaultChannel() throws Exception {
        Notification n = receive(withBlock("gcm.n.title", "T", "gcm.n.body", "B"));
        assertEquals("lorrerel", n.getChannelId());
        assertEquals("T", text(n, EXTRA_TITLE));
        assertEquals("B", text(n, EXTRA_TEXT));
        // Cleared so the null that follows shows no notification was posted, rather than reading
        // the one above.
        manager.cancelAll();
        assertNull(receive(withBlock("gcm.n.title", "T", "gcm.n.body", "")));
        assertEquals("Notice", text(receive(withBlock("gcm.n.body", "B")), EXTRA_TITLE));
    }

    @Test
    public void dataKeysWinOverTheBlockAndEachPushReplacesTheLast() throws Exception {
        // A data title that is present but empty still overrides the block's title, so "Notice" is
        // used while the block body stays.
        Notification n = receive(withBlock("gcm.n.title", "NT", "gcm.n.body", "NB", "title", ""));
        assertEquals("Notice", text(n, EXTRA_TITLE));
        assertEquals("NB", text(n, EXTRA_TEXT));
        assertEquals("lorrerel", n.getChannelId());
        n = receive(withBlock("gcm.n.title", "NT", "gcm.n.body", "NB", "content", "DC"));
        assertEquals("NT", text(n, EXTRA_TITLE));
        assertEquals("DC", text(n, EXTRA_TEXT));
        // Both pushes use id 100, so the second replaced the first.
        assertEquals(1, nm.size());
        manager.cancelAll();
        // An empty data content overrides the block body too, leaving no text and so no
        // notification.
        assertNull(receive(withBlock("gcm.n.body", "NB", "content", "")));
    }

    @Test
    public void nothingIsPostedWithoutMessageOrLoadableLauncher() throws Exception {
        assertNull(receive(new RemoteMessage(new Bundle())));
        pm.removeActivity(launcher);
        assertNull(receive(data("content", "c")));
        // The launcher now resolves but its class does not exist, which must also post nothing.
        setLauncher(new ComponentName(app, "io.lorrerel.common.Missing"));
        assertNull(receive(data("content", "c")));
    }

    @Test
    public void instanceIdServiceIsRegistered() throws Exception {
        assertTrue(create("com.google.firebase.INSTANCE_ID_EVENT") instanceof LorreRelFCMIDService);
    }
}
