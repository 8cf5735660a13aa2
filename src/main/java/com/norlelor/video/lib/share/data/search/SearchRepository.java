/*
 * Runs three search requests against the TV API: hot words, suggestions and a paged album search.
 * Each method first delivers a null result to mark the start. It then wraps the caller's callback
 * in a TV API callback, which forwards the result or converts the TV API exception into the app's
 * ApiException, and delivers both through CallbackHelper.
 */
package com.norlelor.video.lib.share.data.search;

import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.IControllableApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.ApiCallback;
import com.norlelor.video.lib.share.data.CallbackHelper;

public class SearchRepository implements DataRequester {

    @Override
    public void requestHotWords(final ApiCallback<HotWordsResult, ApiException> callback, String userId, String token) {

        // The null result tells the callback that the request starts (CallbackHelper: onSubscribe).
        CallbackHelper.deliverResult(callback, null);

        // Adapts the TV API reply to the caller's callback; the same pattern repeats in the other
        // two methods.
        IApiCallback<HotWordsResult> apiCallback = new IApiCallback<HotWordsResult>() {

            @Override
            public void onSuccess(HotWordsResult searchResult) {

                handleResult(searchResult);

            }

            private void handleResult(HotWordsResult searchResult) {

                CallbackHelper.deliverResult(callback, searchResult);

            }

            @Override
            public void onException(com.norlelor.tvapi.tv3.ApiException e) {

                // The converted error keeps the wrapped exception's message, the API code, the
                // HTTP code as a string and the URL; the last argument is passed as null.
                CallbackHelper.deliverError(callback, new ApiException(
                        e.getException().getMessage(), e.getCode(), String
                        .valueOf(e.getHttpCode()), e.getUrl(), null));

            }
        };

        // Unlike requestSuggest and requestAlbumList, this uses callSync instead of callAsync.
        ITVApi.hotWords().callSync(apiCallback, userId, token);
    }

    @Override
    public void requestSuggest(final ApiCallback<SuggestResult, ApiException> callback, String userId, String token, String keyword) {
        // As in requestHotWords, the null result signals the start before the call is made.
        CallbackHelper.deliverResult(callback, null);
        IApiCallback<SuggestResult> apiCallback = new IApiCallback<SuggestResult>() {

            @Override
            public void onSuccess(SuggestResult searchResult) {

                handleResult(searchResult);

            }

            private void handleResult(SuggestResult searchResult) {

                CallbackHelper.deliverResult(callback, searchResult);

            }

            @Override
            public void onException(com.norlelor.tvapi.tv3.ApiException e) {

                CallbackHelper.deliverError(callback, new ApiException(
                        e.getException().getMessage(), e.getCode(), String
                        .valueOf(e.getHttpCode()), e.getUrl(), null));

            }
        };

        // Arguments follow the endpoint's order: user id, token, then keyword.
        ITVApi.suggest().callAsync(apiCallback, userId, token, keyword);
    }

    @Override
    public void requestAlbumList(final ApiCallback<AlbumListResult, ApiException> callback, String userId, String token, String keyword, String chnId, String isPurchase, String purchaseType, int pageNo, int pageSize) {

        CallbackHelper.deliverResult(callback, null);

        // The controllable variant adds a cancel hook, which only this album search uses.
        IControllableApiCallback<AlbumListResult> apiCallback = new IControllableApiCallback<AlbumListResult>() {
            @Override
            public void onSuccess(AlbumListResult searchResult) {

                handleResult(searchResult);

            }

            private void handleResult(AlbumListResult searchResult) {

                CallbackHelper.deliverResult(callback, searchResult);

            }

            @Override
            public void onException(com.norlelor.tvapi.tv3.ApiException e) {

                CallbackHelper.deliverError(callback, new ApiException(
                        e.getException().getMessage(), e.getCode(), String
                        .valueOf(e.getHttpCode()), e.getUrl(), null));

            }

            @Override
            public void canceled() {
                LogUtils.d("SearchRepository", "task has been canceled");
            }
        };

        // Paging values are sent as strings, so page 2 of 20 becomes "2" and "20".
        ITVApi.searchControllableApi().callAsync(apiCallback, userId, token, keyword, chnId, isPurchase, purchaseType, String.valueOf(pageNo), String.valueOf(pageSize));
    }
}
