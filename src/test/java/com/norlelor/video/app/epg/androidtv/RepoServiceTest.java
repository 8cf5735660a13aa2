/*
 * Checks how RepoService gets started and what its creation leads to. Robolectric records service
 * starts instead of running them, so the tests read that queue. The registration test polls the
 * queue and then the alarm manager against one 10 s deadline. After the channel service start
 * appears, it checks the stored authorization and device check state.
 */
package com.norlelor.video.app.epg.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.androidtv.channel.recommendation.UpdateRecommendationChannelService;
import com.norlelor.video.lib.share.device.DeviceAuthManager;
import com.norlelor.video.lib.share.uikit2.data.data.Model.DeviceCheckModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The start and the boot broadcast start the repo service, which registers the device. */
@RunWith(RobolectricTestRunner.class)
public class RepoServiceTest {

    /**
     * Takes and removes the next recorded service start; returns null when none is queued,
     * otherwise the started component's class name.
     */
    private static String nextStartedService(Application app) {
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startBroadcastStartsTheRepoServiceOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the work queued during application start, so the start broadcast's receiver has
        // already started the service before the queue is read.
        ShadowLooper.idleMainLooper();
        // The app's own start sends the Android TV start broadcast.
        assertEquals(RepoService.class.getName(), nextStartedService(app));

        // The receiver has started it already, so a later boot broadcast starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // The earlier entry was already consumed, so null here means the boot broadcast added no
        // start.
        assertNull(nextStartedService(app));
    }

    @Test
    public void registrationStoresAuthorizationAndSchedulesTheChannel() throws Exception {
        ContentServer.start(18090);
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        // Drops starts queued by application start, so the loop below sees only what the service
        // causes.
        shadowOf(app).clearStartedServices();

        // The service's work completes asynchronously, so the loop sleeps in real time until a
        // start appears or 10 s pass.
        Robolectric.buildService(RepoService.class).create();
        long end = System.currentTimeMillis() + 10000;
        String started = null;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            started = nextStartedService(app);
        }
        assertEquals(UpdateRecommendationChannelService.class.getName(), started);
        // These are read only after the channel service start has appeared, which the test takes
        // as the end of registration.
        assertNotNull(DeviceAuthManager.getInstance().getAuthorization());
        assertNotNull(DeviceAuthManager.getInstance().getSecret());
        assertTrue(DeviceCheckModel.getInstance().isDevCheckPass());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // Uses the same deadline as the first loop, so both waits together are limited to 10 s.
        while (alarm == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            alarm = alarms.peekNextScheduledAlarm();
        }
        // The repeating alarm's interval must equal the service's INTERVAL_TIME constant.
        assertEquals(RepoService.INTERVAL_TIME, alarm.getIntervalMs());
    }
}
