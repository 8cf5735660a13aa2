/*
 * Stand-in for the video engine plugin's episode-list fetch task: it reads an album's episode list
 * from the content server (itv episode list API) in pages and keeps what it read.
 */
package com.norlelor.sdk.player;

import com.norlelor.sdk.player.data.IFetchEpisodeListTask;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api.EpisodeListApi;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.ArrayList;
import java.util.List;

/** The episodes of one album; requests run on the calling thread. */
final class FetchEpisodeListTask implements IFetchEpisodeListTask {
    private static final int PAGE = 60;
    private static final int FEATURE = 1;
    private final String mAlbumId;
    private final List<EPGData> mCache = new ArrayList<EPGData>();
    private int mTotal;

    FetchEpisodeListTask(String albumId, int tvCount) {
        mAlbumId = albumId;
        mTotal = tvCount;
    }

    /** The page of PAGE episodes from 1-based position pos; empty when the request fails. */
    private List<EPGData> fetch(int pos) {
        final List<EPGData> page = new ArrayList<EPGData>();
        new EpisodeListApi<AlbumListResult>(AlbumListResult.class).callSync(new IApiCallback<AlbumListResult>() {
            @Override
            public void onSuccess(AlbumListResult result) {
                if (result.epg != null) {
                    page.addAll(result.epg);
                }
                mTotal = Math.max(mTotal, result.total);
            }

            @Override
            public void onException(ApiException e) {
            }
        }, mAlbumId, String.valueOf(pos), String.valueOf(PAGE), "0");
        return page;
    }

    private static List<EPGData> filter(List<EPGData> episodes, boolean withTrailers) {
        List<EPGData> out = new ArrayList<EPGData>();
        for (EPGData e : episodes) {
            if (withTrailers || e.contentType == FEATURE) {
                out.add(e);
            }
        }
        return out;
    }

    @Override
    public int getTotal() {
        return mTotal;
    }

    @Override
    public synchronized int getCacheEpisodesTotal() {
        return mCache.size();
    }

    /** The page of episodes that holds the given episode number. */
    @Override
    public List<EPGData> getCurrentEpisodeList(int order, boolean withTrailers) {
        return filter(fetch((Math.max(order, 1) - 1) / PAGE * PAGE + 1), withTrailers);
    }

    @Override
    public synchronized List<EPGData> getAllEpisodesFromCache() {
        return new ArrayList<EPGData>(mCache);
    }

    /** All episodes, page by page; the play right does not change which episodes are listed. */
    @Override
    public List<EPGData> getFullEpisodeList(Album album, boolean withTrailers, boolean vipAuthorized) {
        List<EPGData> all = new ArrayList<EPGData>();
        for (int pos = 1; ; pos += PAGE) {
            List<EPGData> page = fetch(pos);
            all.addAll(page);
            if (page.size() < PAGE) {
                break;
            }
        }
        synchronized (this) {
            mCache.clear();
            mCache.addAll(all);
        }
        return filter(all, withTrailers);
    }
}
