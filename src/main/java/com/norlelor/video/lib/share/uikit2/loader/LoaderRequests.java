/*
 * Static entry points that pass card, parameterised page-card and whole-page requests to their
 * request classes, handing each argument and callback through unchanged.
 */
package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.video.lib.share.uikit2.loader.data.CardDataRequest;
import com.norlelor.video.lib.share.uikit2.loader.data.PageDataRequest;
import com.norlelor.video.lib.share.uikit2.loader.data.PageInfoFetcher;
import com.norlelor.video.lib.share.uikit2.loader.data.PageRequestParams;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

public class LoaderRequests {
    /**
     * Requests cards by id for an existing card model and reports the result to the card callback.
     */
    public static void requestCards(String cardsId, CardInfoModel model, CardDataCallback callback) {
        CardDataRequest.request(cardsId, model, callback);
    }

    /**
     * Requests a slice of a page's cards, by card index, card count and page number, under a pass
     * name.
     */
    public static void requestCardsWithParams(String passName, String pageId, int cardIndex, int cardCount, int pageNo, PageRequestParams setting, CardDataCallback callback) {
        PageDataRequest.request(passName, pageId, cardIndex, cardCount, pageNo, setting, callback);
    }

    /**
     * Fetches a whole page's info; requestType is passed through without being checked here.
     */
    public static void requestPageCards(int requestType, String pageId, PageRequestParams setting, PageDataCallback callback) {
        PageInfoFetcher.fetchPageInfo(requestType, pageId, setting, callback);
    }
}
