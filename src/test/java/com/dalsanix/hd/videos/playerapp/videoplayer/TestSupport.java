package com.dalsanix.hd.videos.playerapp.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.net.Socket;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/** Starts the stand-in status server and waits for the app's asynchronous work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts stubs/server/StatusServer on 127.0.0.1:80 in this JVM unless a server listens there. */
    public static void startStatusServer() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", 80)) {
            return;
        } catch (java.io.IOException notRunning) {
            // The server is in the unnamed package, so it is reached by name.
            Class.forName("StatusServer").getMethod("start", int.class, java.nio.file.Path.class)
                    .invoke(null, 80, Paths.get("stubs/server/statuses.json"));
        }
    }

    /**
     * Robolectric gives each test a new external storage root, but FileProvider keeps the roots it
     * first read in a static cache: clears it, so that shares find this test's files.
     */
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
