/*
 * Drives a player page in develop mode under Robolectric and follows the debug overlay from start
 * to the page's end. The develop-mode flag goes into shared preferences first. A launch intent is
 * then captured from a plain activity, and the player activity is built from that intent. The
 * overlay appears asynchronously, so the test polls the main looper until it shows. It then checks
 * that the monitor service started, that stream and player-mode updates reach the overlay's text
 * views, and that destroying the page removes the overlay and stops the same service.
 */
package com.norlelor.video.app.player.perftracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.router.PlayLauncher;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.utils.debug.DebugOptionsCache;
import com.norlelor.video.app.player.utils.monitor.MonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugFloatingWindowTest {

    /**
     * Reads the views the shadowed window manager holds. Windows added through WindowManager are
     * not in any activity's hierarchy, so the overlay can only be found here.
     */
    private static List<View> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    /**
     * Finds the overlay by the bitstream text view inside it and returns null when no added window
     * has one. Both the polling loop and the final removal check rely on that null.
     */
    private static View debugView() {
        for (View view : overlays()) {
            if (view.findViewById(R.id.txt_debug_bitstream) != null) {
                return view;
            }
        }
        return null;
    }

    /** The overlay is one per process, so one test follows it from play to the page's end. */
    @Test
    public void developModeShowsTheStreamOverlayWhilePlayingAndRemovesItWithThePage() throws Exception {
        // Uses commit rather than apply so the flag is written synchronously before the player
        // page is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(DebugOptionsCache.PREFS, 0).edit()
                .putBoolean(DebugOptionsCache.DEVELOP_MODE, true).commit();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Album album = new Album();
        album.qpId = "a1";
        album.name = "a1";
        // Under Robolectric openPlay only records the started activity. The intent is read back
        // from the home activity's shadow and used to build PlayerActivity.
        PlayLauncher.openPlay(home, album, "rec", null, "");
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // Polls up to 200 rounds of 10 ms (about 2 s), idling the main looper each round so posted
        // work can add the overlay. The loop stops as soon as the view exists.
        for (int i = 0; i < 200 && debugView() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(debugView() != null);
        // Started services are queued in order and others may come first. The queue is drained
        // until the MonitorService intent turns up, or null if it never started.
        Intent monitor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (monitor != null && !MonitorService.class.getName().equals(monitor.getComponent().getClassName())) {
            monitor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue("the performance monitor starts with it", monitor != null);

        BitStream stream = new BitStream(0, 5);
        stream.setCodecType(1);
        stream.setAudioType(1);
        stream.setDynamicRangeType(2);
        // The instance the updates go to is the one overlay that debugView finds among the window
        // manager's views.
        DebugFloatingWindow window = DebugFloatingWindow.getInstance();
        window.updateStreamInfo(stream);
        window.setPlayerMode("system");
        View view = debugView();
        String text = ((TextView) view.findViewById(R.id.txt_debug_bitstream)).getText().toString();
        assertTrue(text, text.contains("1080P") && text.contains("H211") && text.contains("Dolby Audio") && text.contains("HDR10"));
        assertTrue(((TextView) view.findViewById(R.id.txt_debug_player_mode)).getText().toString().contains("系统播放器"));

        // The second update rewrites the same view's text, and the assertion expects the H264,
        // Normal and UNKOWN labels for these values.
        stream.setCodecType(0);
        stream.setAudioType(0);
        stream.setDynamicRangeType(7);
        window.updateStreamInfo(stream);
        text = ((TextView) view.findViewById(R.id.txt_debug_bitstream)).getText().toString();
        assertTrue(text, text.contains("H264") && text.contains("Normal") && text.contains("UNKOWN"));

        // Taking the page through pause, stop and destroy must remove the overlay and stop the
        // very service component found above.
        controller.pause().stop().destroy();
        assertEquals(null, debugView());
        assertEquals(monitor.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
    }
}
