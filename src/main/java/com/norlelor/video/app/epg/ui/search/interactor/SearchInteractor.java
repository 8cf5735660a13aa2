/*
 * Issues search requests for suggestions, album lists and hot words through a SearchRepository,
 * passing the default user id and the current user token with each call. Each request kind keeps
 * one CallbackHolder wrapping the caller's callback. A new request cancels the earlier holder of
 * its kind before storing its own, so only the latest caller of each kind is held. cancelAll
 * cancels and drops every holder; the result view model calls it in onDestroy.
 */
package com.norlelor.video.app.epg.ui.search.interactor;

import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.data.ApiCallback;
import com.norlelor.video.lib.share.data.CallbackHolder;
import com.norlelor.video.lib.share.data.CallbackUtils;
import com.norlelor.video.lib.share.data.search.DataRequester;
import com.norlelor.video.lib.share.data.search.SearchRepository;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;

public class SearchInteractor {

    /**
     * Created once in the constructor; every request method goes through it.
     */
    private DataRequester requester;

    private CallbackHolder<SuggestResult, ApiException> suggestCallback;
    private CallbackHolder<AlbumListResult, ApiException> albumCallback;
    private CallbackHolder<AlbumListResult, ApiException> loadMoreCallback;
    private CallbackHolder<HotWordsResult, ApiException> hotWordsCallback;

    public SearchInteractor() {
        this.requester = new SearchRepository();
    }

    /**
     * Replaces any earlier suggest request: its holder is cancelled before the new one is stored,
     * so each new keyword supersedes the last.
     */
    public void requestSuggest(ApiCallback<SuggestResult, ApiException> callback, String keyword) {
        if (suggestCallback != null) {
            suggestCallback.cancel();
        }
        suggestCallback = new CallbackHolder<>(callback);
        requester.requestSuggest(CallbackUtils.wrap(suggestCallback),
                AppRuntimeEnv.get().getDefaultUserId(),
                ServiceManager2.getUserService().getUserToken(),
                keyword);
    }

    /**
     * pn is the page number, with 1 the first page, and size is the page size. A first-page
     * request always cancels and replaces the current album request. A later page is dropped
     * outright while one is loading, which leaves the running request and its callback untouched.
     */
    public void requestAlbumList(ApiCallback<AlbumListResult, ApiException> callback,
                                 String keyword,
                                 int pn,
                                 int size) {

        // Ignore a load-more request while a request is still running
        if (pn > 1) {
            if (albumCallback != null && albumCallback.isLoading()) {
                LogRecordUtils.logd("SearchInteractor", "load more data cancel, in loading...");
                return;
            }
        }

        // Past the guard, any earlier album request is cancelled, including an unfinished first
        // page when pn is 1.
        if (albumCallback != null) {
            albumCallback.cancel();
        }
        albumCallback = new CallbackHolder<>(callback);

        requester.requestAlbumList(CallbackUtils.wrap(albumCallback),
                AppRuntimeEnv.get().getDefaultUserId(),
                ServiceManager2.getUserService().getUserToken(),
                keyword,
                "0",
                "",
                "",
                pn,
                size);
    }

    public void requestHotWords(ApiCallback<HotWordsResult, ApiException> callback) {
        if (hotWordsCallback != null) {
            hotWordsCallback.cancel();
        }
        hotWordsCallback = new CallbackHolder<>(callback);
        requester.requestHotWords(CallbackUtils.wrap(hotWordsCallback),
                AppRuntimeEnv.get().getDefaultUserId(),
                ServiceManager2.getUserService().getUserToken());
    }

    /**
     * Each field is set to null after cancelling, so a second call finds nothing to cancel, and
     * the next request of each kind starts without cancelling anything.
     */
    public void cancelAll() {
        if (suggestCallback != null) {
            suggestCallback.cancel();
            suggestCallback = null;
        }

        if (albumCallback != null) {
            albumCallback.cancel();
            albumCallback = null;
        }

        if (loadMoreCallback != null) {
            loadMoreCallback.cancel();
            loadMoreCallback = null;
        }

        if (hotWordsCallback != null) {
            hotWordsCallback.cancel();
            hotWordsCallback = null;
        }
    }
}
