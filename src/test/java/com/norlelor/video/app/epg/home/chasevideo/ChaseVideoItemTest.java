/*
 * Checks the chase window's progress text and percentage built by ChaseVideoItem.buildModel. A
 * series shows its episode order, or an issue date when it has a source code, falling back to the
 * episode name when the date is short. A film shows whole minutes watched, less than a minute, or
 * watched to the end, and its bar is the share of the length played. model() builds an album with
 * only the fields these rules read.
 */
package com.norlelor.video.app.epg.home.chasevideo;

import static org.junit.Assert.assertEquals;

import com.norlelor.tvapi.tv2.model.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chase window's progress text and bar: by episode, by issue date, by minutes, or watched to the end. */
@RunWith(RobolectricTestRunner.class)
public class ChaseVideoItemTest {

    /**
     * series, sourceCode, time, order, len and playTime go straight onto the album. The item is
     * built with null as its second argument and then asked for the model.
     */
    private static ChaseVideoItem.ChaseVideoItemModel model(int series, String sourceCode, String time, int order, String len, int playTime) {
        Album album = new Album();
        album.name = "a";
        album.isSeries = series;
        album.sourceCode = sourceCode;
        album.time = time;
        album.order = order;
        album.tvName = "tv name";
        album.len = len;
        album.playTime = playTime;
        return new ChaseVideoItem(album, null).buildModel(album);
    }

    @Test
    public void progressTextAndPercentFollowTheKindOfVideo() {
        // Episode 3 of a series with len 2700 s and 1800 s played: 1800/2700 = 0.666, which
        // truncates to 66 percent.
        ChaseVideoItem.ChaseVideoItemModel episode = model(1, null, null, 3, "2700", 1800);
        assertEquals("看到第3集", episode.mDesc);
        assertEquals(66, episode.mPercent);
        // Source code "12" with an eight-digit time gives the date form; the six-digit time below
        // is too short and falls back to tvName.
        assertEquals("看到第2019-05-01期", model(1, "12", "20190501", 0, "2700", 1800).mDesc);
        assertEquals("a short issue date falls back to the episode name", "tv name", model(1, "12", "201905", 0, "2700", 1800).mDesc);

        // 150 s of 3000: 150/3000 gives 5 percent, and 150/60 truncates to 2 minutes.
        ChaseVideoItem.ChaseVideoItemModel minutes = model(0, null, null, 0, "3000", 150);
        assertEquals("看到2分钟", minutes.mDesc);
        assertEquals(5, minutes.mPercent);
        // 59 s is under one minute, so the less-than-a-minute text is used.
        assertEquals("观看不足1分钟", model(0, null, null, 0, "3000", 59).mDesc);
        // A play time of 0 counts as watched to the end, with the bar at 100.
        ChaseVideoItem.ChaseVideoItemModel unstarted = model(0, null, null, 0, "3000", 0);
        assertEquals("已看完", unstarted.mDesc);
        assertEquals(100, unstarted.mPercent);
        assertEquals("已看完", model(0, null, null, 0, "3000", 3000).mDesc);
        // An unreadable length counts as 1 s, so 120 s played gives more than the whole and the
        // bar is capped at 100.
        assertEquals("an unreadable length counts as 1 s", 100, model(0, null, null, 0, "?", 120).mPercent);
    }
}
