/*
 * Runs UpdateRecommendationRowService in two passes. The first pass starts from an empty intent,
 * and its follow-up start carrying EXTRA_ITEMS is captured from the started-service queue. The
 * second pass handles that intent and posts notifications. The test then checks three
 * notifications by id: each title, and a content intent that targets MainActivity with the
 * matching EPGData.
 */
package com.norlelor.video.app.epg.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.androidtv.row.recommendation.UpdateRecommendationRowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.TimeUnit;

/** The row service posts the recommendation tab's first row as notifications that open MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRecommendationRowServiceTest {

    @Test
    public void recommendationTabBecomesNotifications() throws Exception {
        ContentServer.start(18090);
        Roles.signedOutAccountIfMissing();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that posting notifications is not refused.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearStartedServices();

        Robolectric.buildIntentService(UpdateRecommendationRowService.class, new Intent()).create().handleIntent();
        // Keeps the last start carrying EXTRA_ITEMS and drains the others. Each round advances the
        // looper a second and sleeps 200 ms, for up to 100 rounds.
        Intent post = null;
        for (int i = 0; i < 100 && post == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (next.hasExtra(UpdateRecommendationRowService.EXTRA_ITEMS)) {
                    post = next;
                }
            }
        }
        assertNotNull(post);
        // Robolectric only records the start, so the test handles the captured intent itself.
        Robolectric.buildIntentService(UpdateRecommendationRowService.class, post).create().handleIntent();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Waits for three notifications, for up to 100 rounds of 100 ms.
        for (int i = 0; i < 100 && notifications.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        // The "Home" tab's recommendation card holds these three albums, in this order.
        String[] titles = {"River Town", "The Lighthouse Keeper", "Paper Fox"};
        assertEquals(3, notifications.size());
        // Notification ids run from 1 to 3 in the card's order, so id n holds titles[n - 1].
        for (int id = 1; id <= 3; id++) {
            Notification n = notifications.getNotification(id);
            assertEquals(titles[id - 1], n.extras.getString(Notification.EXTRA_TITLE));
            // getSavedIntent reads the intent wrapped in the PendingIntent without sending it.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(titles[id - 1], ((EPGData) open.getSerializableExtra(MainActivity.RECOMMENDATION_VIDEO)).name);
        }
    }
}
