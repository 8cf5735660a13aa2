/*
 * Runs BootSettingTask twice against the boot shield state kept by BootShieldHelper, with the
 * device model faked through the static Build.MODEL field. Without a server, the task must turn
 * the shield on from the stored blacklist. With the server running, it must turn the shield on for
 * a model the stored list lacks and then store the server's list.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.home.boot.BootShieldHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The boot shield follows the server's blacklist, and the stored one when the server is away. */
@RunWith(RobolectricTestRunner.class)
public class BootSettingTaskTest {

    @Test
    public void shieldFollowsTheBlacklistAndFallsBackToTheStoredOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The model has a space where the stored entry has a hyphen, and the test expects the two
        // to match.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "TVBOX A1");

        BootShieldHelper.saveBlacklist(app, "TVBOX-A1");
        new BootSettingTask().invoke();
        assertTrue("server down: the stored list names this model", BootShieldHelper.isShieldEnabled(app));

        ContentServer.start(18090);
        // The flag is cleared first, so the next assertion shows that the server-backed run turned
        // it on and not the first run.
        BootShieldHelper.setShieldEnabled(app, false);
        // A2 is not in the stored list, so only the server's list can enable the shield for it.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "TVBOX A2");
        new BootSettingTask().invoke();
        assertTrue(BootShieldHelper.isShieldEnabled(app));
        assertEquals("the server's list is stored", "TVBOX-A1,TVBOX-A2", BootShieldHelper.getBlacklist(app));
    }
}
