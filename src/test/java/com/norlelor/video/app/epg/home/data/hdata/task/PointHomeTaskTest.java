/*
 * Marks the project control as a new user, starts the server and a home activity, and waits until
 * MessageHelper has stored a new-user timestamp. It then sets the cached server time one day ahead
 * of the device time and starts a second home activity. Finally it polls the PointHomeTask log tag
 * until the latest message reports the second-day task. The second start depends on the timestamp
 * that the first one stored.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.lib.share.ifimpl.imsg.db.MessageHelper;
import com.norlelor.video.lib.share.project.ProjectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A new user's start the next day completes the second-day task on the points server. */
@RunWith(RobolectricTestRunner.class)
public class PointHomeTaskTest {

    @Test
    public void newUsersNextDayStartReportsTheSecondDayTask() throws InterruptedException {
        ReflectionHelpers.setField(ProjectManager.getInstance().getControl(), "mNewUser", true);
        ContentServer.start(18090);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A negative value means no timestamp has been stored yet. The wait is bounded at about 10
        // s.
        for (int i = 0; i < 200 && MessageHelper.getInstance().getNewUserTimestamp(RuntimeEnvironment.getApplication()) < 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The next day: the server's clock is a day on.
        long now = System.currentTimeMillis() / 1000;
        ApiDataCache.getTimeDataCache().putDeviceTime(now);
        ApiDataCache.getTimeDataCache().putServiceTime(now + 24 * 3600);
        Robolectric.buildActivity(HomeActivity.class).setup();
        String report = null;
        for (int i = 0; i < 200 && report == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Only the most recent message under the tag counts, so an earlier log line satisfies
            // the wait only if nothing was logged after it.
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PointHomeTask");
            report = logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
        }
        assertEquals("secdayopen task is successful", report);
    }
}
