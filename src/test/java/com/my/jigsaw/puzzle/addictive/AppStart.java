package com.my.jigsaw.puzzle.addictive;

import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.core.util.codec.TextCipher;

import java.net.InetAddress;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric, as the host, creates MyApplication from the manifest, then the launcher
 * activity, and runs the main looper past the splash's 20 s timeout, printing the splash state and
 * what the app sent to Unity. The game server's stand-in listens at the server.url setting and
 * answers every request with a plain config reply, shifted +15 as the real server sends it.
 * Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The plain reply; each queued copy is shifted by 15 to match what the server sends.
     */
    static final String REPLY = "{\"result\":1,\"expired\":3600,\"group\":\"start\",\"config\":{\"hill\":0}}";

    @BeforeClass
    public static void startServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // Only the first 20 requests get a reply.
        for (int i = 0; i < 20; i++) {
            server.enqueue(new MockResponse().setBody(TextCipher.shift(REPLY, 15)));
        }
        // server.url must be set; only its port is used, bound on 127.0.0.1.
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(System.getProperty("server.url")).getPort());
    }

    @Test
    public void start() {
        long start = SystemClock.uptimeMillis();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        View splash = activity.findViewById(R.id.splash);
        ProgressBar bar = activity.findViewById(R.id.progress_loading);
        TextView text = activity.findViewById(R.id.progress_text);
        // 22 s covers the splash's 20 s timeout with 2 s to spare, one second of looper time per
        // step.
        while (SystemClock.uptimeMillis() - start < 22000) {
            System.out.println("t=" + (SystemClock.uptimeMillis() - start) / 1000.0 + " s: progress " + bar.getProgress()
                    + ", text \"" + text.getText() + "\", splash " + (splash.getVisibility() == View.VISIBLE ? "shown" : "removed"));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        System.out.println("Sent to Unity:");
        // What was sent to Unity is read back from the log tag Unity.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("  " + item.msg);
        }
    }
}
