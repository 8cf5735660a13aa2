package com.norlelor.video.app.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.share.common.model.player.LivePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A live event opened from the home page shows the live detail page with the programme's state. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailPageTest {
    private Activity home;

    @Before
    public void setUp() {
        ApiTestSupport.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Album liveAlbum(long start, long end) {
        Album album = new Album();
        album.qpId = "700001";
        album.tvQid = "700001";
        album.name = "Harbour Regatta";
        album.chnId = 2;
        album.isLive = 1;
        album.liveStartTime = start;
        album.liveEndTime = end;
        return album;
    }

    /** Opens the live page as the router opens a live event, and waits until the state text shows (or 5 s). */
    private PlayerActivity open(Album album) throws Exception {
        ServiceManager2.getPlayerPageProvider().startLivePlayerPage(home, new LivePlayParamBuilder().setLiveAlbum(album).setFrom("rec"));
        Intent intent = shadowOf(home).getNextStartedActivity();
        PlayerActivity page = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && page.findViewById(R.id.live_state).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void comingLiveCountsDownAndFinishedLiveSaysSo() throws Exception {
        long now = System.currentTimeMillis();
        PlayerActivity page = open(liveAlbum(now + 3600000L, now + 7200000L));
        TextView state = (TextView) page.findViewById(R.id.live_state);
        assertEquals(page.getString(R.string.live_come_soon), state.getText().toString());
        View countdown = page.findViewById(R.id.live_count_down_time);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(((TextView) countdown.findViewById(R.id.live_countdown_time)).getText().toString().startsWith("01:00:0"));

        page = open(liveAlbum(now - 7200000L, now - 3600000L));
        state = (TextView) page.findViewById(R.id.live_state);
        assertEquals(page.getString(R.string.live_program_finished), state.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.live_count_down_time).getVisibility());
    }
}
