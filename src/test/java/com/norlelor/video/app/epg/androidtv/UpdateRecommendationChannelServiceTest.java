/*
 * Runs UpdateRecommendationChannelService against the content server and the in-memory TvProvider
 * in two stages. The first pass collects its follow-up service starts from Robolectric's
 * started-service queue. Then one pass runs per collected intent, and these passes write channels
 * and programs. The test then checks the stored channel names and program ids. Finally it resolves
 * the channel and program intent URIs to their activities, launching the program one until the
 * detail activity is started with the album.
 */
package com.norlelor.video.app.epg.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract;

import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.androidtv.channel.recommendation.UpdateRecommendationChannelService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The channel service fills one launcher channel per tab with the programs of the tab's recommendation card. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRecommendationChannelServiceTest {

    @Test
    public void tabsBecomeChannelsOfTheirRecommendedAlbums() throws Exception {
        ContentServer.start(18090);
        Roles.signedOutAccountIfMissing();
        // Registers the in-memory provider under the platform TV authority, so the service's
        // inserts and queries land in tv's maps.
        TvProvider tv = Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // On O and later the pictures are only loaded with storage permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs startup work queued on the main looper before clearing, so its service starts are
        // not mistaken for the service's own.
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearStartedServices();

        // With an empty intent the service yields further service starts instead of programs.
        Robolectric.buildIntentService(UpdateRecommendationChannelService.class, new Intent()).create().handleIntent();
        // Each tab's page with a recommendation card ends in a start of the service that carries the
        // tab's channel; the VIP page has none and gives no channel.
        List<Intent> fills = new ArrayList<Intent>();
        // Each round advances the main looper by a second and sleeps 200 ms of real time. It runs
        // at most 100 rounds and stops once two fill intents are seen. Starts without EXTRA_ITEMS
        // are drained and dropped.
        for (int i = 0; i < 100 && fills.size() < 2; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (next.hasExtra(UpdateRecommendationChannelService.EXTRA_ITEMS)) {
                    fills.add(next);
                }
            }
        }
        assertEquals(2, fills.size());
        for (Intent fill : fills) {
            // Robolectric only records the starts, so the test handles each fill intent itself.
            Robolectric.buildIntentService(UpdateRecommendationChannelService.class, fill).create().handleIntent();
        }
        // Four album ids across the two channels; the wait below ends when the provider holds that
        // many programs or after 100 rounds.
        Set<Long> expected = new HashSet<Long>(Arrays.asList(200201L, 200101L, 200401L, 200202L));
        for (int i = 0; i < 100 && tv.programs.size() < expected.size(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        Set<String> names = new HashSet<String>();
        for (ContentValues channel : tv.channels.values()) {
            names.add(channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
            // Each channel's app link is an intent URI whose scheme part is gala.
            assertTrue(channel.getAsString(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI).contains("scheme=gala"));
        }
        assertEquals(new HashSet<String>(Arrays.asList("Home", "Series")), names);
        // One program per recommended album, keyed by its id: Home's card has 3, Series' 2, one shared.
        assertEquals(expected, tv.programs.keySet());
        // 200201 is River Town's id, as the detail check at the end confirms.
        ContentValues river = tv.programs.get(200201L);
        assertTrue(river.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI).contains("videoId=200201"));
        // Posters point at the server started on port 18090 above.
        assertTrue(river.getAsString(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI).startsWith("http://127.0.0.1:18090/"));

        // On the launcher, a channel opens home and a program its title's detail page.
        Intent home = Intent.parseUri(tv.channels.values().iterator().next().getAsString(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI), Intent.URI_INTENT_SCHEME);
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        Intent program = Intent.parseUri(river.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI), Intent.URI_INTENT_SCHEME);
        // The program intent resolves to an activity, which is built by class name and set up with
        // that intent.
        Robolectric.buildActivity(Class.forName(app.getPackageManager().resolveActivity(program, 0).activityInfo.name)
                .asSubclass(Activity.class), program).setup();
        Intent detail = null;
        // Polls the started-activity queue up to 100 times, 50 ms apart, for the detail page the
        // program activity starts.
        for (int i = 0; i < 100 && detail == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            detail = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("River Town", ((Album) detail.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO)).name);
    }
}
