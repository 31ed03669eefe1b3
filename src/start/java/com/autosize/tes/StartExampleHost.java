package com.autosize.tes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: runs the example host under Robolectric as Android would, the
 * launcher SplashActivity first, then the MainActivity it hands over to, printing the SDK's log,
 * until ZWSDK.init's callback has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExampleHost {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Log.d("StartExampleHost", "splash handed over to " + next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        for (long end = System.currentTimeMillis() + 10000; !answered() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean answered() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("ZWSDK init on")) {
                return true;
            }
        }
        return false;
    }
}
