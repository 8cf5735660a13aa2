/*
 * Runs the nightly restart flow on HomeActivity. The default time zone is shifted so local time
 * reads 03:30, the player plugin is loaded, and the main looper is advanced past a day of uptime.
 * A key press followed by inactivity then brings up the countdown GlobalDialog instead of the
 * screen saver. The test waits for the restart state in preferences to reach 1, finds the
 * KillSystemActivity intent among the started ones, and builds that activity to check that the
 * state moves to 2 and the process is killed. A status listener on the screen saver records every
 * start and stop in order.
 */
package com.norlelor.video.app.player.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.ifimpl.activestate.ActiveStateManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaver;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Idle at night after a day's uptime, the home screen offers the restart and restarts at zero, through
 * KillSystemActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PPlayerUpgradeManagerTest {

    @Test
    public void idleAtNightHidesTheScreenSaverAndCountsDownToTheRestart() throws InterruptedException {
        // The local time zone is chosen so that the wall clock reads 03:30 now.
        long dayMs = 24 * 3600 * 1000L;
        // The offset is (03:30 in ms minus now) mod one day, so now plus the offset falls at
        // 03:30. Example: at 10:00 UTC the offset is (3.5 h − 10 h) mod 24 h = 17.5 h.
        long offset = Math.floorMod(3 * 3600 * 1000L + 1800 * 1000L - System.currentTimeMillis(), dayMs);
        // An offset above half a day is moved down by a day to stay within ±12 h, so 17.5 h
        // becomes −6.5 h, and 10:00 − 6:30 = 03:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > dayMs / 2 ? offset - dayMs : offset), "night"));
        ContentServer.start(18090);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        IScreenSaver saver = ServiceManager2.getScreenSaverOperator();
        // Collects screen saver events in order, for example "start;stop;".
        final StringBuilder told = new StringBuilder();
        saver.addStatusListener(new IScreenSaver.StatusListener() {
            public void onScreenSaverStart() {
                told.append("start;");
            }

            public void onScreenSaverStop() {
                told.append("stop;");
            }
        });

        // The player plugin was loaded earlier, as playing a video does.
        ServiceManager2.getPlayerFeatureProxy().loadPlayerFeatureAsync(home, null, false);
        // Up to 200 real sleeps of 20 ms, about 4 s, until the provider has a player feature; the
        // looper is not idled here.
        for (int i = 0; i < 200 && ServiceManager2.getPlayerFeatureProvider().getPlayerFeature() == null; i++) {
            Thread.sleep(20);
        }
        // After more than a day of uptime a key wakes the screen saver, then the user goes idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
        home.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("start;stop;", told.toString());
        // After the inactive delay the saver starts and then stops again, giving way to the
        // countdown dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActiveStateManager.INACTIVE_DELAY_MS));
        assertEquals("the screen saver gives way to the dialog", "start;stop;start;stop;", told.toString());
        assertFalse(saver.isShowing());
        // The countdown is the latest GlobalDialog (the home's new-user gift dialog may show too).
        Dialog dialog = null;
        // Keeps the last GlobalDialog in the shown list. Comparing classes exactly leaves out
        // other dialog types, such as the home page's gift dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.getClass() == GlobalDialog.class) {
                dialog = shown;
            }
        }
        assertTrue(dialog.isShowing());
        // Today's day of month must have been stored under "plugin_day"; the default −222 can
        // never match it.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                new AppPreference(home, "plugin_day").getInt("plugin_day_number", -222));

        AppPreference restart = AppPreference.get(home, "plugin_auto_restart_markable");
        // The countdown runs on looper time: up to 200 rounds of 100 ms of looper time, 20 s in
        // all, plus a 20 ms real sleep each, until the state reads 1.
        for (int i = 0; i < 200 && restart.getInt("plugin_auto_restart_state", 0) != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, restart.getInt("plugin_auto_restart_state", 0));
        // The dialog has closed by the time the restart is marked.
        assertFalse(dialog.isShowing());

        // The restart goes through KillSystemActivity, which ends the process and moves the state on.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Drains the application's started intents until the one for KillSystemActivity, skipping
        // any other activities started before it.
        Intent started = shadowOf(home.getApplication()).getNextStartedActivity();
        while (started != null && !KillSystemActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(home.getApplication()).getNextStartedActivity();
        }
        Robolectric.buildActivity(KillSystemActivity.class, started).setup();
        assertEquals(2, restart.getInt("plugin_auto_restart_state", 0));
        // 1.5 s of looper time lets the kill step that KillSystemActivity scheduled run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
