package com.norlelor.video.app.player.openplay;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.json.JSONObject;

/**
 * One kind of play broadcast: it checks the broadcast's JSON and opens the album detail page of
 * the JSON's "videoId" (album "albumId", the video when absent).
 */
public abstract class OpenPlayActionBase {
    private static final String TAG = "openplay/OpenPlayActionBase";
    private JSONObject mJson;

    public abstract boolean validateParams(JSONObject jsonObj);

    /** Returns whether the JSON was valid and the page opened. */
    public boolean process(Context context, JSONObject jsonObj) {
        if (!validateParams(jsonObj)) {
            return false;
        }
        mJson = jsonObj;
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
        configureBuilder(context, builder);
        LogUtils.d(TAG, "open detail of ", builder.mAlbumInfo.tvQid);
        ServiceManager2.getPlayerPageProvider().startAlbumDetailPage(context, builder);
        return true;
    }

    /** Puts the broadcast's album into the builder. */
    protected void configureBuilder(Context context, AlbumDetailPlayParamBuilder builder) {
        Album album = new Album();
        album.tvQid = mJson.optString("videoId");
        album.qpId = mJson.optString("albumId", album.tvQid);
        builder.setAlbumInfo(album);
    }
}
