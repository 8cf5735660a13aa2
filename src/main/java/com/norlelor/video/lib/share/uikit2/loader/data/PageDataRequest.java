package com.norlelor.video.lib.share.uikit2.loader.data;

import com.norlelor.video.lib.share.uikit2.loader.CardDataCallback;
import com.norlelor.video.lib.share.uikit2.loader.PageDataCallback;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

/**
 * Loads one card of a page by its relation id (a banner ad's card), through the page data call,
 * and hands its cards on with the position they go to.
 */
public class PageDataRequest {
    public static void request(String pageId, String cardRelationId, int pageSize, int cardId, final int position,
                               PageRequestParams setting, final CardDataCallback callback) {
        PageInfoFetcher.fetchPageInfo(1, cardRelationId, setting, new PageDataCallback() {
            @Override
            public void onLoaded(PageInfoModel pageInfoModel) {
                callback.onSuccess(pageInfoModel.getCards(), String.valueOf(position));
            }

            @Override
            public void onFailed() {
                callback.onFailure();
            }
        });
    }
}
