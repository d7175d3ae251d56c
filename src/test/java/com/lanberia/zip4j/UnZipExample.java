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

/**
 * The uni-app host's part: creates the module that the app's dcloud_uniplugins.json registers and
 * calls its extract on the main thread, printing each event.
 * mvn -q test -Dtest=UnZipExample -Doptions='{"path":"/tmp/a.zip","dir":"/tmp/out","passwd":""}'
 */
@RunWith(RobolectricTestRunner.class)
public class UnZipExample {
    @Test
    public void run() throws Exception {
        extract(System.getProperty("options"));
    }

    /** Runs the main looper until an event with percent 100 or a negative code, or a minute. */
    static List<String> extract(String options) throws Exception {
        JSONObject registration;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("dcloud_uniplugins.json")) {
            registration = new JSONObject(new String(in.readAllBytes()));
        }
        String name = registration.getJSONArray("nativePlugins").getJSONObject(0)
                .getJSONArray("plugins").getJSONObject(0).getString("class");
        Object module = Class.forName(name).getDeclaredConstructor().newInstance();
        List<String> events = new ArrayList<>();
        UniJSCallback callback = data -> {
            System.out.println(data);
            events.add(data.toString());
        };
        module.getClass().getMethod("extract", String.class, UniJSCallback.class).invoke(module, options, callback);
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : events) {
                JSONObject json = new JSONObject(event);
                if (json.optInt("percent") == 100 || json.optInt("code") < 0) {
                    return events;
                }
            }
        }
        return events;
    }
}
