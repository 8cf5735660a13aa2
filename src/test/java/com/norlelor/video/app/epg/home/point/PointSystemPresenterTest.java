/*
 * Drives HomeActivity against the local content server with the project control's new-user flag
 * cleared. It then waits for the points toast and checks the sticky PointEvent, which must carry
 * the same points as the toast.
 */
package com.norlelor.video.app.epg.home.point;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.lib.share.project.ProjectManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Home's points task signs a returning user in for the day, and home shows the points given. */
@RunWith(RobolectricTestRunner.class)
public class PointSystemPresenterTest {

    @Test
    public void homeShowsTheSignPoints() throws InterruptedException {
        // Set by reflection before the activity is built, so the flag is already in place when
        // home starts its tasks; false marks a returning user.
        ReflectionHelpers.setField(ProjectManager.getInstance().getControl(), "mNewUser", false);
        ContentServer.start(18090);
        Robolectric.buildActivity(HomeActivity.class).setup();

        // Up to 200 rounds, each a 50 ms sleep for worker threads plus 500 ms of main-looper time:
        // at most about 10 s of wall time and 100 s of looper time.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Checked after the loop, not inside it, so a timeout fails here and reports the actual
        // toast text, or null.
        assertEquals("+3 points, 3 in all", ShadowToast.getTextOfLatestToast());
        // A sticky event stays on the default bus after it is posted, so it can still be read once
        // the toast has shown.
        PointEvent event = EventBus.getDefault().getStickyEvent(PointEvent.class);
        assertEquals("the sign points", 1, event.taskId);
        assertEquals(3, event.count);
    }
}
