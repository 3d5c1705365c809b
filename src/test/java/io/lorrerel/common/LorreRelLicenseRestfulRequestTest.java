/*
 * Tests LorreRelLicenseRestfulRequest against a MockWebServer on loopback. setUp gives the package
 * a known version and runs LorreRel setup, and each test sends one request and blocks on the
 * Answer callback for its result or error.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LorreRelLicenseRestfulRequestTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The version is set on the package info so the versionname and versioncode headers have
        // known values to check.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "1.2.3";
        info.versionCode = 45;
        LorreRel.getInstance().setup(app, "p1", "http://127.0.0.1:1", "", "galaxy", true);
        // Port 0 picks a free port; the tests read it back with getPort().
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static Answer send(String baseUrl, String verb, String body) throws InterruptedException {
        Answer answer = new Answer();
        // await blocks until the request calls back, so each assertion sees a finished request.
        new LorreRelLicenseRestfulRequest(baseUrl, "p1", false).request(verb, "/license", body, answer);
        return answer.await();
    }

    @Test
    public void requestCarriesTheProjectHeadersAndTheBodyComesBack() throws Exception {
        server.enqueue(new MockResponse().setBody("licensed"));
        assertEquals("licensed", send("http://127.0.0.1:" + server.getPort(), "POST", "{}").result);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /license HTTP/1.1", request.getRequestLine());
        assertEquals("{}", request.getBody().readUtf8());
        // The project id given to the request comes back as the projectId header.
        assertEquals("p1", request.getHeader("projectId"));
        assertEquals("1.2.3", request.getHeader("versionname"));
        assertEquals("45", request.getHeader("versioncode"));
    }

    @Test
    public void refusalKeepsTheHttpStatusAndNoAnswerIsMinusOne() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(403).setBody("no licence"));
        assertEquals(403, send("http://127.0.0.1:" + server.getPort(), "GET", null).error.getCode());
        // Nothing answers on loopback port 1, so with no HTTP status at all the error code is -1.
        assertEquals(-1, send("http://127.0.0.1:1", "GET", null).error.getCode());
    }
}
