/*
 * Checks the home's chase-video window. watch() opens a film in PlayerActivity from a plain
 * activity, advances the looper clock by the seconds played and tears the player down, which
 * records the film. Home then shows the newer of the two films, titled with the minutes watched,
 * and clicking the window starts PlayerActivity.
 */
package com.norlelor.video.app.epg.home.chasevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.router.PlayLauncher;
import com.norlelor.video.app.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The home offers the newest film the account stopped part way in its chase-video window; OK plays it. */
@RunWith(RobolectricTestRunner.class)
public class ChaseVideoWindowTest {

    /** Opens the film in the player from another page, plays it for the given seconds and leaves. */
    private static void watch(String qpId, String name, String len, int seconds) throws InterruptedException {
        Album film = new Album();
        film.qpId = qpId;
        film.tvQid = qpId;
        film.vid = "v" + qpId;
        film.name = name;
        film.contentType = 1;
        film.len = len;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlayLauncher.openPlay(from, film, "rec", null, "");
        // The player activity is built from the exact intent PlayLauncher started, so it receives
        // the launcher's extras.
        ActivityController<PlayerActivity> player =
                Robolectric.buildActivity(PlayerActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Twenty short rounds of sleeping and idling let the player's start-up work post and run
        // before the clock is moved on.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the looper clock, not real time, by the seconds played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // The full pause, stop, destroy sequence is what leaves the film in the chase-video list.
        player.pause().stop().destroy();
    }

    @Test
    public void homeOffersTheNewestFilmWatchedPartWayWithItsShareAndOkPlaysIt() throws Exception {
        ContentServer.start(18090);
        // Leaving the player records each film in the chase-video list: 13 of 99 minutes of the newer.
        watch("300602", "Deep Sea Gardens", "3010", 700);
        // Watched second, this film is the newer one. 780 s of 5940 s is 13 of 99 minutes.
        watch("300101", "The Lighthouse Keeper", "5940", 780);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View window = null;
        // Polls up to 200 times, 50 ms apart, until the window exists and is VISIBLE; it may be
        // absent or hidden at first.
        for (int i = 0; i < 200 && (window == null || window.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            window = home.findViewById(R.id.epg_layout_chase_view);
        }
        assertNotNull(window);
        assertEquals(View.VISIBLE, window.getVisibility());
        assertEquals("The Lighthouse Keeper", ((TextView) home.findViewById(R.id.txt_chase_video_title)).getText().toString());
        // 780 s divided by 60 gives the 13 minutes in the text.
        assertEquals("看到13分钟", ((TextView) home.findViewById(R.id.txt_chase_video_desc)).getText().toString());

        window.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        // The class name goes in as the message, and only its ending is checked.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("PlayerActivity"));
    }
}
