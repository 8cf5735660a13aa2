/*
 * Opens HomeActivity against the local content server and hooks a status listener onto the screen
 * saver taken from the interface factory. Idle time is simulated by moving the main looper's clock
 * forward rather than by waiting. Keys go through the window's decor view, the same path real
 * input takes, and the listener's text records every start and stop in order.
 */
package com.norlelor.video.lib.share.ifimpl.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.lib.share.ifimpl.activestate.ActiveStateManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The screen saver starts once the home screen has had no input for a while and stops on a key. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest {

    @Test
    public void startsWhenIdleAndStopsOnAKey() {
        ContentServer.start(18090);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        IScreenSaver saver = ServiceManager2.getInterfaceFactory().getScreenSaver();
        final StringBuilder told = new StringBuilder();
        saver.addStatusListener(new IScreenSaver.StatusListener() {
            public void onScreenSaverStart() {
                told.append("start;");
            }

            public void onScreenSaverStop() {
                told.append("stop;");
            }
        });
        View decor = home.getWindow().getDecorView();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);

        // Moves the clock to 1 s short of the idle delay, so the saver has not started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActiveStateManager.INACTIVE_DELAY_MS - 1000));
        decor.dispatchKeyEvent(down);
        // The key came at delay minus 1 s, and 2 s more pass. Total time since start now exceeds
        // the delay, but only 2 s have passed since the key, so the saver must stay off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse("a key puts the idle time back", saver.isShowing());

        // A full INACTIVE_DELAY_MS after the key has now passed (2 s plus the delay), so the saver
        // starts and the listener hears one start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActiveStateManager.INACTIVE_DELAY_MS));
        assertTrue(saver.isShowing());
        assertEquals("start;", told.toString());

        // The same key stops the saver at once, without idling the looper, and the listener hears
        // the stop after the start.
        decor.dispatchKeyEvent(down);
        assertFalse(saver.isShowing());
        assertEquals("start;stop;", told.toString());
    }
}
