package com.miterex.android.hitube;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import youtubeapi.YoutubeApiServer;

/** Runs the app against the YouTube Data API replacement server of stubs/, started on a free port. */
public abstract class AppTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = YoutubeApiServer.start(0, Paths.get("stubs/server"));
        System.setProperty("youtube.rootUrl", url(server));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @After
    public void pointAtServer() {
        System.setProperty("youtube.rootUrl", url(server));
    }

    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points activities created from now on at a server that is stopped. */
    static void stopTheServer() throws Exception {
        HttpServer stopped = YoutubeApiServer.start(0, Paths.get("stubs/server"));
        stopped.stop(0);
        System.setProperty("youtube.rootUrl", url(stopped));
    }

    /** Runs the main looper until the background work gives a value. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Moves the clock too, for work posted with a delay (Picasso batches its results).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T t = value.get();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
        }
        fail("timed out");
        return null;
    }

    /** Runs the main looper for a second, in which the activity starts nothing. */
    static void assertStartsNothing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    static Intent started(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the category on a new start screen and opens the results screen it launches. */
    static MainActivity browse(int category) throws InterruptedException {
        OptionsList options = Robolectric.buildActivity(OptionsList.class).setup().get();
        click((ListView) options.findViewById(R.id.optionsList), category);
        return Robolectric.buildActivity(MainActivity.class, started(options)).setup().get();
    }

    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            VideoItem item = (VideoItem) list.getAdapter().getItem(i);
            ids.add(item == null ? null : item.getId());
        }
        return ids;
    }
}
