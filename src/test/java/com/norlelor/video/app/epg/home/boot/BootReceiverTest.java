/*
 * Checks the boot receiver. After the boot broadcast, home starts only when auto-start is on, the
 * shield is off and home is not already marked as started. The gates are switched through static
 * helpers and shared preferences, so each check turns one gate on and clears the gate that blocked
 * the previous check.
 */
package com.norlelor.video.app.epg.home.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norlelor.video.app.epg.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The boot broadcast starts home only when auto-start is on, not shielded, and home is not up. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    /**
     * Sends the boot broadcast and idles the main looper so the receiver runs. It returns the next
     * started activity, or null when none was started.
     */
    private Intent bootAndNextStart(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bootStartsHomeWhenAutoStartIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The home-started flag is set through a static call, so it is cleared explicitly rather
        // than left to whatever state came before.
        BootHelper.setHomeStarted(false);
        BootUtils.setAutoStart(app, true);

        Intent started = bootAndNextStart(app);
        // The receiver starts home by action, and that action must resolve to HomeActivity.
        assertEquals("com.norlelor.video.HomeActivity", started.getAction());
        assertEquals(HomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    @Test
    public void bootLeavesHomeAloneWhenOffShieldedOrAlreadyUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing has been set yet, so this null shows auto-start is off by default.
        assertNull("auto-start is off by default", bootAndNextStart(app));

        BootUtils.setAutoStart(app, true);
        BootShieldHelper.setShieldEnabled(app, true);
        assertNull("shielded device", bootAndNextStart(app));

        BootShieldHelper.setShieldEnabled(app, false);
        // Shield off but home marked as started: only this last gate blocks the start.
        BootHelper.setHomeStarted(true);
        assertNull("home already running", bootAndNextStart(app));
    }
}
