package com.norlelor.video.lib.share.data.authvideo;

import com.norlelor.tvapi.tv3.result.AuthVideoResult;
import com.norlelor.tvapi.vrs.BOSSHelper;
import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.tvapi.vrs.result.ApiResultAuthVipVideo;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.ApiCallback;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

/**
 * Asks the billing server for the signed-in account's play right of a video (BOSS authVipVideo) and
 * hands it on as an AuthVideoResult, or the failure as an ApiException.
 */
public class AuthVideoFetcher {

    /** aid, vid, time offset and authcookie; the call runs on a worker thread. */
    public void fetchAuthVideo(final ApiCallback callback, String albumId, String videoId, String timeOffset,
            String cookie) {
        callback.onSubscribe(null);
        BOSSHelper.authVipVideo.call(new IVrsCallback<ApiResultAuthVipVideo>() {
            @Override
            public void onSuccess(ApiResultAuthVipVideo result) {
                AuthVideoResult auth = new AuthVideoResult();
                if (result.getData() != null) {
                    auth.data = new AuthVideoResult.Data();
                    auth.data.prv = result.getData().prv;
                }
                callback.onComplete(auth);
            }

            @Override
            public void onException(ApiException e) {
                callback.onError(e);
            }
        }, albumId, videoId, timeOffset, ServiceManager2.getAccountManager().getUid(), cookie);
    }
}
