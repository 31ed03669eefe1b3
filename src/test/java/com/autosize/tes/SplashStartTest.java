/*
 * Robolectric check that SplashActivity, when its server cannot be reached, finishes and starts
 * MainActivity exactly once, even after its 3 s timer would have fired.
 */
package com.autosize.tes;

import static com.data.datasdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * Cleared after each test so that an address set here does not carry over to later tests in
     * the same JVM.
     */
    @After
    public void clearServer() {
        System.clearProperty("sdk.server");
    }

    @Test
    public void splashWithNoDataHandsOverToMainActivityOnce() {
        // nothing listens there: the splash request fails at once
        System.setProperty("sdk.server", "http://127.0.0.1:1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the splash's 3 s timer does not start a second MainActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // getNextStartedActivity removes the intent it returns, so null here means nothing was
        // started after the first MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
