/*
 * Checks each WeChat callback activity: the manifest must declare it exported, so another app can
 * start it, and it must already be finishing right after it is created.
 */
package io.lansano.app.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivitiesTest {
    @Test
    public void weChatCallbacksAreDeclaredAndStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Class<? extends Activity> type : List.of(WXEntryActivity.class, WXPayEntryActivity.class)) {
            ComponentName component = new ComponentName(app, type);
            // Throws NameNotFoundException, failing the test, if the activity is not declared.
            ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
            assertTrue(info.exported);
            // create() runs onCreate, where the AbsWXCallbackActivity base calls finish().
            Activity activity = Robolectric.buildActivity(type, new Intent().setComponent(component)).create().get();
            assertTrue(activity.isFinishing());
        }
    }
}
