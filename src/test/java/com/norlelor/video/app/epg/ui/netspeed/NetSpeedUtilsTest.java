/*
 * Checks NetSpeedUtils.pickAlbum: a history list yields its last album, even with a trailing null,
 * and an empty vid on that album is filled with a 32-character value. An empty or null list falls
 * back to the album held by AlbumCache.
 */
package com.norlelor.video.app.epg.ui.netspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.uikit2.data.cache.AlbumCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NetSpeedUtilsTest {

    /** The last history album is the probe (given a vid when it has none); without history, the cached album. */
    @Test
    public void probeIsTheLastHistoryAlbumElseTheCachedOne() {
        Album first = new Album();
        first.vid = "v1";
        Album last = new Album();
        last.vid = "";
        // The list ends in null, yet the album before it is expected back, so trailing nulls are
        // skipped. The expected pick is "last" even though "first" already has a vid.
        assertSame(last, NetSpeedUtils.pickAlbum(Arrays.asList(first, last, null)));
        assertEquals(32, last.vid.length());

        Album cached = new Album();
        AlbumCache.getInstance().setAlbum(cached);
        // Both an empty list and null are expected to fall back to the cached album.
        assertSame(cached, NetSpeedUtils.pickAlbum(new ArrayList<Album>()));
        assertSame(cached, NetSpeedUtils.pickAlbum(null));
    }
}
