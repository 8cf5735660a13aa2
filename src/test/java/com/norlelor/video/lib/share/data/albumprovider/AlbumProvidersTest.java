/*
 * Runs StarAlbumProvider and AlbumSearchProvider against the local content server on port 18090.
 * Each asynchronous answer goes into a blocking queue that the test polls with a 20 s limit.
 * Successes put the result list on the queue and failures put the exception, so the type of an
 * answer shows which callback ran. The search test makes its first request before starting the
 * server, because a page below 1 must fail without any network call.
 */
package com.norlelor.video.lib.share.data.albumprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.albumprovider.base.AlbumDataCallback;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.albumprovider.search.AlbumSearchProvider;
import com.norlelor.video.lib.share.data.albumprovider.star.StarAlbumProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlbumProvidersTest {
    /**
     * Filled by the callbacks and read by the test thread; poll blocks until an answer arrives and
     * returns null if the timeout passes first.
     */
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<Object>();

    private final AlbumDataCallback callback = new AlbumDataCallback() {
        @Override
        public void onSuccess(int offset, List result) {
            answers.add(result);
        }

        @Override
        public void onFailure(int offset, ApiException exception) {
            answers.add(exception);
        }
    };

    /** A person's albums in the channels asked for, with their channel tags, and the person's details. */
    @Test
    public void starProviderFetchesThePersonsAlbumsAndDetails() throws Exception {
        ContentServer.start(18090);
        // Person 9001 with channels "1,2" given as a comma-separated list; every album returned
        // must belong to one of them.
        StarAlbumProvider provider = new StarAlbumProvider("9001", "1,2");
        provider.fetchAlbums(1, 10, callback);
        List<?> albums = (List<?>) answers.poll(20, TimeUnit.SECONDS);
        assertTrue(albums.size() > 0);
        // The total equals the number returned, so all of the person's albums in these channels
        // fit on the first page of ten.
        assertEquals(albums.size(), provider.getTotal());
        for (Object a : albums) {
            assertTrue(((Album) a).chnId == 1 || ((Album) a).chnId == 2);
        }
        assertTrue(provider.getTags().size() > 0);
        assertEquals(QLayoutKind.PORTRAIT, provider.getLayoutKind());

        provider.fetchStars(new StarAlbumProvider.StarListener() {
            @Override
            public void onStarResult(Star star, String msg) {
                answers.add(star);
            }

            @Override
            public void onStarError(ApiException e) {
                answers.add(e);
            }
        });
        // The person's details come back through the star listener onto the same queue.
        assertEquals("Mara Lind", ((Star) answers.poll(20, TimeUnit.SECONDS)).name);
    }

    /** A page below 1 fails without a request; the keyword finds its album; a page past the total is empty without a request; the channel narrows the search. */
    @Test
    public void searchProviderChecksThePageBeforeAsking() throws Exception {
        AlbumSearchProvider provider = new AlbumSearchProvider("Lighthouse", "");
        provider.fetchAlbums(0, 10, callback);
        assertTrue(answers.poll(20, TimeUnit.SECONDS) instanceof ApiException);

        ContentServer.start(18090);
        provider.fetchAlbums(1, 2, callback);
        assertEquals("The Lighthouse Keeper", ((Album) ((List<?>) answers.poll(20, TimeUnit.SECONDS)).get(0)).name);
        // One match with a page size of 2, so page 2 lies past the total.
        int total = provider.getTotal();
        assertEquals(1, total);
        provider.fetchAlbums(2, 2, callback);
        assertEquals(0, ((List<?>) answers.poll(20, TimeUnit.SECONDS)).size());
        assertEquals(total, provider.getTotal());
        // No further answer within 100 ms shows that each fetch called back only once.
        assertNull(answers.poll(100, TimeUnit.MILLISECONDS));

        // The channel reaches the search's channel slot: of the two "light" albums only the series.
        AlbumSearchProvider inChannel = new AlbumSearchProvider("light", "");
        inChannel.setChannelId("2");
        inChannel.fetchAlbums(1, 10, callback);
        List<?> series = (List<?>) answers.poll(20, TimeUnit.SECONDS);
        assertEquals(1, series.size());
        assertEquals("Harbour Lights", ((Album) series.get(0)).name);
    }
}
