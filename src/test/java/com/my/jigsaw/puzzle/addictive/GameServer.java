package com.my.jigsaw.puzzle.addictive;

import android.os.Looper;

import common.core.util.codec.TextCipher;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game server's stand-in for the tests: one MockWebServer on 127.0.0.1 for the whole run,
 * given to the app through the server.url setting. It answers a path with the JSON set for it,
 * every char moved +15 as the real server sends it, and 404 for other paths. Call start() from
 * a @BeforeClass method, before the app is created.
 */
final class GameServer {
    private static MockWebServer server;
    private static final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    /**
     * The server starts only once per run. A later call only clears the replies and the requests,
     * so nothing carries over from earlier tests.
     */
    static synchronized void start() throws Exception {
        replies.clear();
        requests.clear();
        if (server != null) {
            return;
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Replies are keyed by the path without its leading slash: "/user/login" looks up
                // "user/login".
                MockResponse reply = replies.get(request.getRequestUrl().encodedPath().substring(1));
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The URL ends in "/", so tests append a path such as "cache/probe" directly.
        System.setProperty("server.url", server.url("/").toString());
    }

    /**
     * Each test gets a new EventBus holding only this test's MyApplication, as one process has:
     * the Applications and activities of earlier tests leave theirs behind.
     */
    static void freshEventBus() throws Exception {
        // Clearing the static default makes the next getDefault() build a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(MyApplication.instance);
    }

    /** The server answers path with this JSON, shifted +15. */
    static void reply(String path, String json) {
        // A new reply for a path replaces the old one and stays until the next start().
        replies.put(path, new MockResponse().setBody(TextCipher.shift(json, 15)));
    }

    /** The server answers path with a bare status code and no body. */
    static void replyStatus(String path, int code) {
        replies.put(path, new MockResponse().setResponseCode(code));
    }

    /** The requests received for path so far. */
    static List<RecordedRequest> received(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            // The query string is not part of the encoded path, so "config/fixed/query?level=3"
            // still matches "config/fixed/query".
            if (request.getRequestUrl().encodedPath().equals("/" + path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Lets background work and the main looper run until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 10 s count from the first call. If the condition already holds, nothing is idled.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idling the main looper runs callbacks that background work posted to it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The lines the app sent to Unity, as object.method(arg). */
    static List<String> unityLines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Log lines under tag, e.g. "FirebaseAnalytics" events as "name Bundle[...]". */
    static List<String> logLines(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
