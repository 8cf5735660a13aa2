/*
 * Feeds raw what codes to HookHandlerCallback and reads the LifecycleManager log tag from
 * ShadowLog to see which lifecycle events it reports. The sequence 113, 114, 100, 100 must log a
 * stop-before-launch, a launch and a launch-after-stop, with no repeats.
 */
package com.norlelor.video.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The activity-thread callback reports the first launch, and a stop that came before it, once. */
@RunWith(RobolectricTestRunner.class)
public class HookHandlerCallbackTest {

    /**
     * Collects, in logging order, the messages that ShadowLog recorded under the LifecycleManager
     * tag.
     */
    private static List<String> lifecycle() {
        List<String> msgs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LifecycleManager")) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    @Test
    public void stopBeforeLaunchIsReportedOnceAndMessagesAreNotConsumed() {
        HookHandlerCallback callback = new HookHandlerCallback();
        assertFalse(callback.handleMessage(Message.obtain(null, 113)));
        callback.handleMessage(Message.obtain(null, 114));
        callback.handleMessage(Message.obtain(null, 100));
        // The repeated 100 must add no entry, since the expected log has exactly three lines.
        callback.handleMessage(Message.obtain(null, 100));

        List<String> expected = new ArrayList<String>();
        expected.add("onStopBeforeLaunch");
        expected.add("onLaunch");
        expected.add("onLaunchAfterStop");
        assertEquals(expected, lifecycle());
    }
}
