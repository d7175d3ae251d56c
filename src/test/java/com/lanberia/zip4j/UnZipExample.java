/*
 * Loads the plugin registration asset, builds the first registered module class by reflection and
 * calls its extract method once per options string, each with a callback that prints and records
 * every event it gets. It then runs the Robolectric main looper every 50 ms until each call's
 * events show an end, or a minute passes. It returns the first call's events.
 */
package com.lanberia.zip4j;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The uni-app host's part: calls the registered module's extract on the main thread, printing each event. */
@RunWith(RobolectricTestRunner.class)
public class UnZipExample {
    @Test
    public void run() throws Exception {
        // A lone String argument is wrapped into a one-element array, so an unset property sends
        // one null options string to the module.
        extract(System.getProperty("options"));
    }

    /** Calls extract on one module for each options until each ends, or a minute; gives the first's events. */
    static List<String> extract(String... options) throws Exception {
        JSONObject registration;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("dcloud_uniplugins.json")) {
            registration = new JSONObject(new String(in.readAllBytes()));
        }
        // Only the first plugin of the first nativePlugins entry is used.
        String name = registration.getJSONArray("nativePlugins").getJSONObject(0)
                .getJSONArray("plugins").getJSONObject(0).getString("class");
        Object module = Class.forName(name).getDeclaredConstructor().newInstance();
        List<List<String>> calls = new ArrayList<>();
        for (String each : options) {
            List<String> events = new ArrayList<>();
            calls.add(events);
            // Each callback appends to its own list, so calls that run at the same time keep their
            // events apart.
            UniJSCallback callback = data -> {
                System.out.println(data);
                events.add(data.toString());
            };
            // The method is found by reflection because the module class is known only from the
            // asset.
            module.getClass().getMethod("extract", String.class, UniJSCallback.class).invoke(module, each, callback);
        }
        long end = System.currentTimeMillis() + 60_000;
        // A call counts as ended once its joined events contain "percent":100 or a negative
        // "code".
        while (System.currentTimeMillis() < end
                && !calls.stream().allMatch(events -> events.toString().matches(".*(\"percent\":100|\"code\":-).*"))) {
            // Runs the tasks queued on the paused main looper; the sleep gives other threads time
            // in between.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The other calls' events are waited for but never returned.
        return calls.get(0);
    }
}
