/*
 * Inflates the detail basic-info card, wraps it in LiveBasicInfoPanel and loads the player plugin,
 * whose video item factory turns a live Album into an IVideo. Each call to show makes a live
 * video, gives the panel the AlbumInfo and then the video, and the test reads the card's text
 * views. Three timings are checked in turn on the same panel: not yet begun, on air, and ended
 * with a start still ahead. Each case starts from a fresh album built by liveSeries with times
 * relative to now.
 */
package com.norlelor.video.app.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.ui.config.DefaultConfigProvider;
import com.norlelor.video.app.player.utils.PlayerPreferences;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The live detail page's basic info: the title and text lines of the album, and the live status
 * by the programme's start and end times (with the start time while it has not begun), for a
 * video that the player plugin made of the album.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBasicInfoPanelTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600 * 1000L;
    /**
     * Card root inflated without a parent; every text lookup goes through it.
     */
    private View root;
    private LiveBasicInfoPanel panel;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = LayoutInflater.from(activity).inflate(R.layout.player_detail_basicinfo_card, null);
        panel = new LiveBasicInfoPanel(root, new DefaultConfigProvider());
        // The callbacks do nothing; readiness is polled through isPlayerPluginReady instead.
        ServiceManager2.getPlayerFeatureProxy().loadPlayerFeatureAsync(activity, new PlayerListenerManager.PlayerListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onCanceled() {
            }
        }, false);
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle, about 5 s, until the plugin
        // is ready.
        for (int i = 0; i < 500 && !ServiceManager2.getPlayerFeatureProxy().isPlayerPluginReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Live series with fixed ids and focus text, 12 episodes out so far of 30 in all, and the
     * given start and end times in ms.
     */
    private Album liveSeries(long start, long end) {
        Album album = new Album();
        album.qpId = "900100";
        album.tvQid = "900101";
        album.name = "Night Concert";
        album.focus = "Live from the hall";
        album.isSeries = 1;
        album.isLive = 1;
        album.tvCount = 12;
        album.tvsets = 30;
        album.liveStartTime = start;
        album.liveEndTime = end;
        return album;
    }

    private IVideo show(Album album) {
        // The item comes from the plugin's SDK, so the load in setUp must have finished.
        IVideo video = ServiceManager2.getPlayerProvider().getPlayerSdk().getVideoItemFactory()
                .createVideoItem(SourceType.LIVE, album, new PlayerPreferences());
        // The AlbumInfo is set before updateBasicInfo, which takes the video.
        panel.setAlbumInfo(new AlbumInfo(album));
        panel.updateBasicInfo(video);
        return video;
    }

    private TextView text(int id) {
        return (TextView) root.findViewById(id);
    }

    @Test
    public void showsTitleLinesAndLiveStatusByTime() {
        long now = System.currentTimeMillis();
        // Starts in 2 hours and ends in 4: not yet begun.
        long start = now + 2 * HOUR;
        show(liveSeries(start, now + 4 * HOUR));
        assertEquals("Live from the hall", text(R.id.share_detail_txt_album_title).getText().toString());
        assertEquals("Updated to episode 12", text(R.id.share_detail_txt_line1).getText().toString());
        assertEquals("Starts at", text(R.id.txt_live_status).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.txt_live_starttime).getVisibility());
        // The start time is formatted with this pattern in the default time zone.
        assertEquals(new SimpleDateFormat("MM月dd日HH:mm").format(new Date(start)),
                text(R.id.txt_live_starttime).getText().toString());

        // Started an hour ago and ends in an hour: on air, so the start time is hidden.
        show(liveSeries(now - HOUR, now + HOUR));
        assertEquals("Live now", text(R.id.txt_live_status).getText().toString());
        assertEquals(View.GONE, text(R.id.txt_live_starttime).getVisibility());

        // Ended is tested first: an end in the past shows ended even with a start still ahead.
        show(liveSeries(now + HOUR, now - HOUR));
        assertEquals("The live show has ended.", text(R.id.txt_live_status).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.ll_live_online_number).getVisibility());
        assertTrue(text(R.id.share_detail_txt_line2).getVisibility() == View.GONE);
    }
}
