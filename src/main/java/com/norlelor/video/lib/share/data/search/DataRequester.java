package com.norlelor.video.lib.share.data.search;

import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.ApiCallback;

/**
 * The search data: hot words, suggestions for a keyword, and albums for a keyword, page by page.
 * Arguments go in the order the search API takes them: user id and token first.
 */
public interface DataRequester {
    void requestHotWords(ApiCallback<HotWordsResult, ApiException> callback, String userId, String token);

    void requestSuggest(ApiCallback<SuggestResult, ApiException> callback, String userId, String token, String keyword);

    /** chnId "0" is every channel; pageNo counts from 1. */
    void requestAlbumList(ApiCallback<AlbumListResult, ApiException> callback, String userId, String token, String keyword,
                          String chnId, String isPurchase, String purchaseType, int pageNo, int pageSize);
}
