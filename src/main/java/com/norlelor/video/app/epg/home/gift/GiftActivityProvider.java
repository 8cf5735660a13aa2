/*
 * Makes the server's activity detail request and turns the answer into the shared
 * GiftActivityDetailResult for the gift flow. The three string arguments go to the request
 * unchanged, in the same order. On success the sign-in day count and the gift list are moved into
 * the shared result. Any API exception is logged and reported as callback.onFailure(), so the
 * callback gets exactly one of the two calls for each answer.
 */
package com.norlelor.video.app.epg.home.gift;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api.ActivityDetailApi;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.api.ApiResultCallback;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.gift.IGiftActivityProvider;

import java.util.List;

/** Asks the server's activity detail request for the new-user gift activity. */
public class GiftActivityProvider implements IGiftActivityProvider {
    private static final String TAG = "GiftActivityProvider";

    /** The activity detail answer as the server sends it. */
    public static class DetailResult extends ApiResult {
        /**
         * The number of days the user has signed in; GiftStorage matches it against each gift's
         * signDays to find the day's gift.
         */
        public int currSignDays;
        public List<Gift> giftList;
    }

    @Override
    public Object getInterface() {
        // Returns itself, so this object serves as its own provider interface.
        return this;
    }

    @Override
    public void requestGiftActivityDetail(String arg1, String arg2, String arg3,
            final ApiResultCallback<GiftActivityDetailResult> callback) {
        // DetailResult.class tells the request which type to build from the server's answer.
        new ActivityDetailApi<DetailResult>(DetailResult.class).callSync(new IApiCallback<DetailResult>() {
            @Override
            public void onSuccess(DetailResult result) {
                GiftActivityDetailResult detail = new GiftActivityDetailResult();
                detail.currSignDays = result.currSignDays;
                detail.setGiftList(result.giftList);
                callback.onSuccess(detail);
            }

            @Override
            public void onException(ApiException e) {
                LogUtils.d(TAG, "activity detail failed: " + e);
                // The exception is not passed on; callers only learn that the request failed.
                callback.onFailure();
            }
        }, arg1, arg2, arg3);
    }
}
