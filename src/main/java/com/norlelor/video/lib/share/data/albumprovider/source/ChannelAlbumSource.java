/*
 * Builds album list requests for one channel, one request per tag. Each fetch runs the album list
 * API call inside a Runnable given to ThreadUtils.execute, so the call and the caller's callback
 * both run on that worker thread. A successful page first stores the answer's total and doc counts
 * in volatile fields, then hands the page's albums to the callback. A failure is converted to the
 * video API's exception type. Every answer carries the page number that was asked for.
 */
package com.norlelor.video.lib.share.data.albumprovider.source;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.data.albumprovider.base.AlbumDataCallback;
import com.norlelor.video.lib.share.data.albumprovider.base.AlbumListRequest;
import com.norlelor.video.lib.share.data.albumprovider.defaults.DefaultAlbumProvider;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.data.albumprovider.search.AlbumListHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;


/**
 * The albums of one channel (the source id) on the content server; its tag requests list the
 * channel's albums that carry a tag.
 */
public class ChannelAlbumSource {
    private static final String TAG = "AlbumProvider/ChannelAlbumSource";
    /**
     * Sent as the channel argument of every tag request this source creates.
     */
    private final String channelId;

    public ChannelAlbumSource(String channelId) {
        this.channelId = channelId;
    }

    public AlbumListRequest getTagRequest(Tag tag) {
        return new TagRequest(tag);
    }

    /** One tag's albums, a page (offset = page number) at a time, on a worker thread. */
    private class TagRequest extends DefaultAlbumProvider {
        private final Tag tag;
        /**
         * Written on the worker thread and read through the getters from other threads. It stays 0
         * until the first successful page, and each later page overwrites it.
         */
        private volatile int total;
        private volatile int docCount;

        TagRequest(Tag tag) {
            this.tag = tag;
        }

        @Override
        public int getTotal() {
            return total;
        }

        @Override
        public int getDocCount() {
            return docCount;
        }

        @Override
        public QLayoutKind getLayoutKind() {
            // The layout comes from the tag itself, not from the channel.
            return tag.getLayout();
        }

        @Override
        public String getId() {
            return tag.getID();
        }

        @Override
        public void fetchAlbums(final int offset, final int limit, final AlbumDataCallback callback) {
            // Each call starts its own task, so pages requested close together may answer in any
            // order. The offset passed back lets the callback tell them apart.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // The arguments are the default user id, the user's token, the tag id, the
                    // channel id, and the page number and page size as strings; the other slots
                    // are sent empty.
                    ITVApi.albumListApi().callSync(new IApiCallback<AlbumListResult>() {
                        @Override
                        public void onSuccess(AlbumListResult result) {
                            // The counts are stored before the callback runs, so getTotal and
                            // getDocCount already reflect this page inside onSuccess.
                            total = result.total;
                            docCount = result.docs;
                            // parseAlbumList skips null entries and yields an empty list when the
                            // result has no entries.
                            callback.onSuccess(offset, AlbumListHelper.parseAlbumList(result));
                        }

                        @Override
                        public void onException(ApiException e) {
                            LogUtils.d(TAG, "fetchAlbums failed " + e);
                            // The tvapi exception's inner exception and HTTP code are turned into
                            // strings, and its code and URL are passed on.
                            callback.onFailure(offset, new com.norlelor.video.api.ApiException(String.valueOf(e.getException()),
                                    e.getCode(), String.valueOf(e.getHttpCode()), e.getUrl()));
                        }
                    }, AppRuntimeEnv.get().getDefaultUserId(), ServiceManager2.getUserProvider().getUserToken(),
                            tag.getID(), "", channelId, "", "", String.valueOf(offset), String.valueOf(limit));
                }
            });
        }
    }
}
