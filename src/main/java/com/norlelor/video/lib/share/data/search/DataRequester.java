package com.norlelor.video.lib.share.data.search;

import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.ApiCallback;

/** The search requests; each argument is handed on in the order the server API takes it. */
public interface DataRequester {

    void requestHotWords(ApiCallback<HotWordsResult, ApiException> callback, String albumId, String channelId);

    void requestSuggest(ApiCallback<SuggestResult, ApiException> callback, String albumId, String channelId, String keywords);

    void requestAlbumList(ApiCallback<AlbumListResult, ApiException> callback, String albumId, String age, String breaker,
                          String channelId, String cn, String keywords, int size, int start);
}
