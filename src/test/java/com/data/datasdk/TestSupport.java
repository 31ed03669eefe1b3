package com.data.datasdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

/**
 * Helpers shared by the tests: waiting on the SDK's asynchronous requests, pulling a list down.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds (requests run on worker threads and answer
     * on the main looper); fails after 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Running queued tasks before each check lets callbacks posted from worker threads
            // take effect.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The check runs before this assert, so a condition first met on the last pass still
            // succeeds.
            assertTrue("condition not met within 10 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A finger drag from the top of the list {@code distance} px down in 10 moves, then released. */
    public static void pullDown(ListView list, int distance) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 20, 0));
        for (int i = 1; i <= 10; i++) {
            // y rises by distance / 10 per move; a distance of 300 gives 50, 80, … 320.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 20 + distance * i / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 20 + distance, 0));
    }
}
