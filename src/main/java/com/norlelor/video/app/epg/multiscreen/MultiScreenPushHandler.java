/*
 * Turns a phone push into playback in three steps. The JSON is parsed into a PushVideo, the
 * episode info API is asked about it, and on success the album built from the answer is played
 * from the application context on the main thread. Failures are only logged, so a push that cannot
 * be resolved plays nothing.
 */
package com.norlelor.video.app.epg.multiscreen;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.video.app.epg.router.PlayLauncher;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.PushVideo;

/**
 * Plays a video pushed from a phone: its episode (or album) is looked up and played full screen, with
 * "phone" as where the play comes from.
 */
public class MultiScreenPushHandler {
    private static final String TAG = "MultiScreenPushHandler";
    /**
     * Bound to the main looper so the player is started on the UI thread, whatever thread the API
     * answers on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A pushed video or music item, sent as the JSON of a PushVideo. */
    public static void handlePushMessage(String data, boolean isAutoConnect) {
        LogUtils.d(TAG, "handlePushMessage autoConnect=" + isAutoConnect + " " + data);
        handlePushVideo(JSON.parseObject(data, PushVideo.class));
    }

    public static void handlePushVideo(PushVideo pushVideo) {
        // The episode id wins, and the album id is used when tvid is null or empty; for example,
        // an empty tvid with aid A looks up A.
        String id = pushVideo.tvid != null && !pushVideo.tvid.isEmpty() ? pushVideo.tvid : pushVideo.aid;
        LogUtils.d(TAG, "handlePushVideo " + id);
        ITVApi.epgInfoApi().callAsync(new IApiCallback<EpgInfoResult>() {
            @Override
            public void onSuccess(EpgInfoResult result) {
                final Album album = result.data.toAlbum();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        PlayLauncher.openPlay(AppRuntimeEnv.get().getApplicationContext(), album,
                                PlayerIntentConfig2.FROM_PHONE, null, "");
                    }
                });
            }

            @Override
            public void onException(ApiException e) {
                LogUtils.e(TAG, "pushed video " + id + " not found: " + e);
            }
        }, id);
    }
}
