package com.autosize.tes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.util.download.DownLoadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/**
 * The README's start command: runs the example host under Robolectric as Android would, against
 * the stand-in server (stubs/): the launcher SplashActivity first, then the MainActivity it hands
 * over to, printing the SDK's log, until ZWSDK.init's callback has answered and the login is done.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExampleHost {

    @Test
    public void start() throws Exception {
        // Sends Robolectric's log to stdout, so the SDK's log is printed as it runs.
        ShadowLog.stream = System.out;
        StandInServer server = StandInServer.start();
        // Must be set before the splash starts, because it is what points the SDK's requests at
        // the test server.
        System.setProperty("sdk.server", server.url());
        Robolectric.buildService(DownLoadService.class).create();

        Robolectric.buildActivity(SplashActivity.class).setup();
        // peek leaves the intent queued, so the next line can still take it.
        run(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Log.d("StartExampleHost", "splash handed over to " + next.getComponent().getClassName());
        // Starting MainActivity from the splash's own intent keeps any extras it passed.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        run(StartExampleHost::initAnswered);
        run(() -> MiniDataApplication.userInfo != null);
        server.stop();
    }

    /**
     * Runs the main looper, its clock moving with real time, until done or for 15 s.
     */
    private static void run(BooleanSupplier done) throws InterruptedException {
        // Moving the looper clock 20 ms for every 20 ms slept keeps its timers in step with real
        // time. After 15 s the loop simply stops, without failing.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static boolean initAnswered() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches the message prefix under any tag.
            if (item.msg.startsWith("ZWSDK init on")) {
                return true;
            }
        }
        return false;
    }
}
