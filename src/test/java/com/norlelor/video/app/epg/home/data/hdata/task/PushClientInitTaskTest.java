/*
 * Finds the PushClientInitTask among the tasks that HomeTaskFactory builds, invokes it, and checks
 * that test mode is on and push stays disabled. It then forces sPushEnabled to true and invokes
 * again; the flag staying true shows the second call did not repeat the load.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlelor.video.app.epg.home.data.task.HomeTaskFactory;
import com.norlelor.video.lib.share.push.PushSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home push task tries the push client dex once; without the dex push stays off. */
@RunWith(RobolectricTestRunner.class)
public class PushClientInitTaskTest {

    @Test
    public void homeTaskTriesTheDexOnceAndLeavesPushOffWithoutIt() {
        BaseTask push = null;
        // If several tasks match, the last one is kept.
        for (BaseTask task : HomeTaskFactory.createHomeTasks()) {
            if (task instanceof PushClientInitTask) {
                push = task;
            }
        }
        assertTrue(push != null);
        push.invoke();
        assertTrue(PushSwitch.sTestMode);
        assertFalse(PushSwitch.sPushEnabled);

        // Setting the flag by hand makes a repeated load visible, because that load would turn it
        // back off.
        PushSwitch.sPushEnabled = true;
        push.invoke();
        assertTrue("a later invoke does not load again", PushSwitch.sPushEnabled);
    }
}
