/*
 * Checks the crash path end to end: a thread dies with an uncaught exception, the report reaches a
 * local HTTP server as a form POST, and the process asks to exit with status 0.
 * crashAndReadLogData points HttpUtils.crashUrl at that server and installs ExitTrap. It then
 * crashes a thread and returns the decoded logData JSON; the finally block restores the old
 * security manager and stops the server.
 */
package com.a602.game602sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.a602.game602sdk.utils.HttpUtils;
import com.example.a602.autowebview.ExitTrap;
import com.example.a602.autowebview.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsUploadedThenProcessEnds() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        JSONObject logData = crashAndReadLogData();
        // logData is expected to carry the app, version, device and SDK fields, and the trace key
        // must hold the whole trace, including its cause.
        assertEquals("AutoWebView", logData.getString("appName"));
        assertEquals("1.0", logData.getString("versionName"));
        assertEquals("1", logData.getString("versionCode"));
        assertEquals(android.os.Build.MODEL, logData.getString("MODEL"));
        assertEquals("3.1.9.3", logData.getString("sdkVersion"));
        assertEquals("game602_new", logData.getString("sdkName"));
        String trace = logData.getString("错误信息");
        assertTrue(trace, trace.contains("IllegalStateException: boom") && trace.contains("root cause"));
    }

    @Test
    public void literalAppLabelIsUploaded() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        // With no label resource, the label must come from nonLocalizedLabel, so the upload shows
        // the literal text.
        info.labelRes = 0;
        info.nonLocalizedLabel = "Literal Label";
        assertEquals("Literal Label", crashAndReadLogData().getString("appName"));
    }

    /** Crashes a thread, returns the logData of the crash upload and checks that the process ends. */
    private static JSONObject crashAndReadLogData() throws Exception {
        // Capacity one: each crash is read as a single upload, and a second upload would make add
        // throw inside the handler.
        BlockingQueue<String> uploads = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free port, which is read back for crashUrl below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/crash", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                uploads.add(exchange.getRequestMethod() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // Status 200 with length -1 means no response body, so postUpCrash gets its answer at
            // once.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        HttpUtils.crashUrl = "http://localhost:" + server.getAddress().getPort() + "/crash";
        ExitTrap trap = new ExitTrap();
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(trap);
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom", new IllegalArgumentException("root cause"));
            });
            crashing.start();
            // Waits up to 10 seconds because the upload comes from HttpUtils' own background
            // thread.
            String upload = uploads.poll(10, TimeUnit.SECONDS);
            assertNotNull("no crash upload", upload);
            assertTrue(upload, upload.startsWith("POST "));
            Map<String, String> form = new HashMap<>();
            // substring(5) drops the "POST " prefix. The split limit of 2 keeps any '=' inside a
            // value, so a=b=c gives key a and value b=c. Only values are URL-decoded.
            for (String pair : upload.substring(5).split("&")) {
                String[] keyValue = pair.split("=", 2);
                form.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
            }
            assertEquals("crash", form.get("logType"));
            crashing.join(10000);
            // ExitTrap threw on exit, so the thread has ended and the recorded status can be
            // checked.
            assertEquals(Integer.valueOf(0), trap.status);
            return new JSONObject(form.get("logData"));
        } finally {
            System.setSecurityManager(old);
            server.stop(0);
        }
    }
}
