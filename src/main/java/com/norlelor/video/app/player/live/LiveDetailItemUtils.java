/*
 * Routes a click on the current video's album to either the player page or the album detail page.
 * onItemClicked reads the "from" and "tab_source" extras from the launching intent and folds
 * "from" into one of three source labels. It then asks the album info helper for a jump kind and
 * calls one of two private starters. Each starter fills a play-param builder and hands it to the
 * same player page provider.
 */
package com.norlelor.video.app.player.live;

import android.content.Context;
import android.content.Intent;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.utils.AlbumUtils;

public class LiveDetailItemUtils {
    public static void onItemClicked(final Context context, final Intent intent, final IVideo currVideo) {
        // Returns without opening anything when the video, its album or the intent is missing.
        if (currVideo == null || currVideo.getAlbum() == null || intent == null) {
            return;
        }
        Album album = currVideo.getAlbum();
        // result feeds only the log line below; it is true for every content type except feature
        // film.
        boolean result = album.getContentType() != ContentType.FEATURE_FILM;
        IVideo.VideoKind kind = currVideo.getKind();
        String tabSource = intent.getStringExtra("tab_source");
        String strFrom = intent.getStringExtra("from");
        String strPage = "";
        // A missing "from" extra becomes the empty string, so the startsWith and equals calls
        // below cannot hit null.
        if (strFrom == null) {
            strFrom = strPage;
        }
        // Example: "openAPI_home" or "detailplayer_exit" gives "openAPI_detail"; "" or any other
        // value gives "detail".
        String from = strFrom.startsWith("openAPI") ? "openAPI_detail" : strFrom.equals("detailplayer_exit") ? "openAPI_detail" : "detail";
        LogRecordUtils.logd("LiveDetailItemUtils", "onItemClicked, from=" + from + ", tabSource=" + tabSource + ", kind=" + kind + ", isFlower=" + result + ", album=" + album);
        IAlbumInfoHelper.JumpKind jumpKind = ServiceManager2.getAlbumInfoHelper().getJumpKind(album);
        // Jump kinds other than PLAY and DETAILS open no page and only log the album description.
        switch (jumpKind) {
            case PLAY:
                startPlayerActivity(context, album, from, tabSource);
                break;
            case DETAILS:
                startDetailActivity(context, album, from, tabSource);
                break;
            default:
                LogRecordUtils.logd("LiveDetailItemUtils", "album is " + AlbumUtils.getAlbumDesc(album));
                break;
        }
    }

    /**
     * 跳转到播放界面
     * @param album 专辑
     */
    private static void startPlayerActivity(final Context context, final Album album, final String from, final String tabSource) {
        LogUtils.d("LiveDetailItemUtils", "startPlayerActivity, album=" + album);

        // The player path uses the base builder with a fresh PlayParams and an empty buy source;
        // tabSource stays null when the intent had no "tab_source" extra.
        BasePlayParamBuilder builder = new BasePlayParamBuilder();
        builder.setPlayParams(new PlayParams());
        builder.setAlbumInfo(album);
        builder.setFrom(from);
        builder.setBuySource("");
        builder.setTabSource(tabSource);

        ServiceManager2.getPlayerPageProvider().startPage(context, builder);
    }

    /**
     * 跳转到详情界面
     *
     * @param album 专辑
     */
    private static void startDetailActivity(final Context context, final Album album, final String from, final String tabSource) {
        LogUtils.d("LiveDetailItemUtils", "startDetailActivity, album=" + album);
        // Sets the same fields as the player path but uses the detail builder and sets no
        // PlayParams; both paths end in the same startPage call, so only the builder type differs.
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
        builder.setAlbumInfo(album);
        builder.setFrom(from);
        builder.setBuySource("");
        builder.setTabSource(tabSource);
        ServiceManager2.getPlayerPageProvider().startPage(context, builder);
    }
}
