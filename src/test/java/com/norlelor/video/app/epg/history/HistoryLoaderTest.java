/*
 * Checks the play history that the shared history cache manager keeps. HistoryLoader hands back
 * the latest added album. A new HistoryCacheManager instance sees entries that were added through
 * the shared one, an album added again moves to the head without being counted twice, and pages
 * are numbered from 1. Results come through callbacks, possibly on other threads, so they are
 * collected in blocking queues and polled with a timeout.
 */
package com.norlelor.video.app.epg.history;

import static org.junit.Assert.assertEquals;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.history.provider.HistoryProviderCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The play history the app keeps, and the history entry's album taken from it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryLoaderTest {

    /**
     * Builds an album whose vid is derived from the id, e.g. "a1" gives vid "va1".
     */
    private static Album album(String id) {
        Album album = new Album();
        album.qpId = id;
        album.vid = "v" + id;
        return album;
    }

    @Test
    public void loaderGivesTheLatestPlayedAlbum() throws Exception {
        // Order matters: a2 is added last, so a2 is the album the loader must report.
        ServiceManager2.getHistoryCacheManager().addHistory(album("a1"));
        ServiceManager2.getHistoryCacheManager().addHistory(album("a2"));
        // poll returns null after 10 s without an answer, and reading qpId from null then fails
        // the test with a NullPointerException.
        final LinkedBlockingQueue<Album> answers = new LinkedBlockingQueue<Album>();
        new HistoryLoader().loadHistory(new HistoryProviderCallback() {
            @Override
            public void onResult(Album album) {
                answers.add(album);
            }
        });
        assertEquals("a2", answers.poll(10, TimeUnit.SECONDS).qpId);
    }

    /** The history outlives the manager; an album played again moves to the head; pages count from 1. */
    @Test
    public void historyIsKeptOnTheDeviceAndPaged() throws Exception {
        ServiceManager2.getHistoryCacheManager().addHistory(album("a1"));
        ServiceManager2.getHistoryCacheManager().addHistory(album("a2"));
        ServiceManager2.getHistoryCacheManager().addHistory(album("a3"));
        // Adding a1 again moves it to the head, so the order becomes a1, a3, a2 and the total
        // stays at 3 distinct albums.
        ServiceManager2.getHistoryCacheManager().addHistory(album("a1"));
        final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();
        // A new manager instance, not the shared one, still sees the three albums. Page 2 with
        // size 2 over three entries holds only index 2, which is a2, so one album is returned and
        // the total reads 3.
        new HistoryCacheManager().loadHistoryList(2, 2, 0, new IHistoryResultCallback() {
            @Override
            public void onHistoryLoaded(List<Album> albumList, int total) {
                answers.add(new Object[]{albumList, total});
            }
        });
        Object[] page = answers.poll(10, TimeUnit.SECONDS);
        List<Album> albums = (List<Album>) page[0];
        assertEquals(3, page[1]);
        assertEquals(1, albums.size());
        assertEquals("a2", albums.get(0).qpId);
    }
}
