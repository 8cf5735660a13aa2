/*
 * Calls SearchRepository.requestAlbumList against the local content server and waits on a blocking
 * queue for each answer: the result on success, the ApiException on failure. Page 1 of ten for the
 * keyword holds the one matching album. Page 2 is past the end and may come back with a null or an
 * empty epg list; either counts as zero.
 */
package com.norlelor.video.lib.share.data.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.ApiCallback;
import com.norlelor.video.lib.share.data.Subscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchRepositoryTest {
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<Object>();

    private final ApiCallback<AlbumListResult, ApiException> callback = new ApiCallback<AlbumListResult, ApiException>() {
        @Override
        public void onSubscribe(Subscription subscription) {
        }

        @Override
        public void onComplete(AlbumListResult result) {
            answers.add(result);
        }

        @Override
        public void onError(ApiException error) {
            answers.add(error);
        }
    };

    /** A keyword search returns the catalogue albums whose names hold it, page by page. */
    @Test
    public void albumSearchReturnsTheCatalogueAlbumsOfTheKeyword() throws Exception {
        ContentServer.start(18090);
        // The keyword is "Lighthouse", and the last two numbers are the page and the page size, as
        // the second call shows by asking for page 2 with the same size.
        new SearchRepository().requestAlbumList(callback, "u1", "", "Lighthouse", "0", "", "", 1, 10);
        AlbumListResult found = (AlbumListResult) answers.poll(20, TimeUnit.SECONDS);
        assertEquals(1, found.epg.size());
        assertEquals("The Lighthouse Keeper", found.epg.get(0).name);

        new SearchRepository().requestAlbumList(callback, "u1", "", "Lighthouse", "0", "", "", 2, 10);
        AlbumListResult second = (AlbumListResult) answers.poll(20, TimeUnit.SECONDS);
        // A null epg is treated as an empty page, so either form passes.
        assertEquals(0, second.epg == null ? 0 : second.epg.size());
        // No extra answer within 100 ms shows that each request called back only once.
        assertNull(answers.poll(100, TimeUnit.MILLISECONDS));
    }
}
