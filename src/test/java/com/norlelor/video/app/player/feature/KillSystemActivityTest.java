/*
 * Checks that KillSystemActivity moves "plugin_auto_restart_state" in the
 * "plugin_auto_restart_markable" preferences from 1 to 2 on its first launch and stays open, while
 * a second launch, finding the state at 2, finishes at once.
 */
package com.norlelor.video.app.player.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KillSystemActivityTest {

    @Test
    public void restartMarkedByTheUpgradeIsCompletedOnceThenTheActivityOnlyFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        AppPreference prefs = AppPreference.get(app, "plugin_auto_restart_markable");
        // State 1 is the mark of a restart requested by the upgrade, as the test name says.
        prefs.commitInt("plugin_auto_restart_state", 1);

        KillSystemActivity first = Robolectric.buildActivity(KillSystemActivity.class).setup().get();
        assertEquals(2, prefs.getInt("plugin_auto_restart_state", 0));
        assertFalse(first.isFinishing());

        // Same preferences, now at state 2, so this launch only finishes.
        KillSystemActivity second = Robolectric.buildActivity(KillSystemActivity.class).setup().get();
        assertTrue(second.isFinishing());
    }
}
