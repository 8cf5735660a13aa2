/*
 * Creates MonitorService under Robolectric and checks that it adds a TextView to the window
 * manager that soon shows a time as two-digit hours, minutes and seconds plus three-digit
 * milliseconds. After destroy, each thread named timeupdate that appeared during the test must
 * end. Threads that were alive before the service was created are snapshotted, so older threads
 * with that name are ignored.
 */
package com.norlelor.video.app.player.utils.monitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {

    @Test
    public void serviceShowsAFloatingClockUntilItIsDestroyed() throws Exception {
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class).create();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The first view recorded by the shadow window manager is taken to be the clock, which the
        // service must already have added during create.
        TextView clock = (TextView) ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().get(0);

        // Polls up to 50 times: each try sleeps 50 ms of real time for the clock thread and
        // advances the main looper by 100 ms, until the text is non-empty.
        for (int i = 0; i < 50 && clock.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));

        service.destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("timeupdate".equals(thread.getName()) && !before.contains(thread)) {
                // Waits up to 2 s for the thread to stop before checking that it is no longer
                // alive.
                thread.join(2000);
                assertFalse("the clock thread ends with the service", thread.isAlive());
            }
        }
    }
}
