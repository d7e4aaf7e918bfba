/*
 * Checks the SDK helpers under Robolectric: BackgroundTask must do its work off the main thread
 * and deliver the result on it, and FeatureFlags must read the bits that initPlatform stores. The
 * task test polls the main looper until delivery, because the worker thread hands its result back
 * asynchronously.
 */
package com.pritaro.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvoza.zjsg.Main;
import com.pritaro.sdk.api.PritaroSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilTest {
    /**
     * Records which thread ran each step and what result arrived; delivered starts as a marker
     * string so that a null delivery can be told apart from no delivery.
     */
    static class Task extends BackgroundTask {
        final boolean fail;
        /**
         * Written on the worker thread and read on the test thread.
         */
        volatile Thread worker;
        Object delivered = "nothing yet";
        Thread deliveredOn;

        Task(boolean fail) {
            this.fail = fail;
        }

        @Override
        protected Object doInBackground(Object... params) {
            worker = Thread.currentThread();
            if (fail) {
                throw new IllegalStateException("task failed");
            }
            return params[0] + " done";
        }

        @Override
        protected void onPostExecute(Object result) {
            delivered = result;
            deliveredOn = Thread.currentThread();
        }
    }

    private static Task run(boolean fail) throws InterruptedException {
        Task task = new Task(fail);
        task.execute("load");
        // Polls for up to 500 rounds of 10 ms, about 5 s in all, idling the main looper each round
        // so the posted onPostExecute can run. The loop ends early once deliveredOn is set.
        for (int i = 0; i < 500 && task.deliveredOn == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return task;
    }

    @Test
    public void backgroundTaskWorksOffTheMainThreadAndDeliversOnIt() throws Exception {
        Task task = run(false);
        assertNotSame(Looper.getMainLooper().getThread(), task.worker);
        assertSame(Looper.getMainLooper().getThread(), task.deliveredOn);
        assertEquals("load done", task.delivered);
        // A task whose doInBackground throws still gets an onPostExecute call, with a null result.
        assertNull(run(true).delivered);
    }

    @Test
    public void featureFlagsFollowTheSwitchesOfInitPlatform() {
        // Once Main is created, the flag bits 1, 2, 8 and 16 read as unset and bit 4 reads as set.
        Robolectric.buildActivity(Main.class).create();
        assertFalse(FeatureFlags.isFlag1Set());
        assertFalse(FeatureFlags.isFlag2Set());
        assertFalse(FeatureFlags.isFlag4Clear());
        assertTrue(FeatureFlags.isFlag8Clear());
        assertFalse(FeatureFlags.isFlag16Set());
        // Passing true, true, false stores 1 | 2 = 3, which replaces the earlier mask, so bit 4
        // now reads clear.
        PritaroSDK.getInstance().initPlatform(RuntimeEnvironment.getApplication(), "app", true, true, false);
        assertTrue(FeatureFlags.isFlag1Set());
        assertTrue(FeatureFlags.isFlag2Set());
        assertTrue(FeatureFlags.isFlag4Clear());
    }
}
