/*
 * Turns page requests into intents for PlayerActivity. Every public entry point ends in start with
 * either the player page or the detail page name. A live request is first copied into a plain
 * builder whose play params carry the live source type. start writes the builder's values as
 * extras and picks the video type: an explicit type in the play params wins, otherwise the album's
 * live flag chooses LIVE or COMMON. It then adds task flags and launches.
 */
package com.norlelor.video.app.player.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.LivePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerPageProvider;

import java.util.ArrayList;

/** Opens the player's pages, registered as "playerPage"; one instance. */
public class PlayerPage implements IInterfaceWrapper, IPlayerPageProvider {
    private static final String TAG = "Player/PlayerPage";
    private static final PlayerPage INSTANCE = new PlayerPage();

    public static PlayerPage getInstance() {
        return INSTANCE;
    }

    @Override
    public Object getInterface() {
        return this;
    }

    @Override
    public void startPlayerPage(Context context, BasePlayParamBuilder builder) {
        start(context, builder, PlayerActivity.PAGE_PLAYER);
    }

    @Override
    public void startBasePlayerPage(Context context, BasePlayParamBuilder builder) {
        // The basic player page opens exactly like the player page.
        startPlayerPage(context, builder);
    }

    /** A live album opens the live detail page (it plays in the page's window) as a live source. */
    @Override
    public void startLivePlayerPage(Context context, LivePlayParamBuilder live) {
        // Only album, from, buy source and tab source are copied; the play order is whatever a new
        // builder holds.
        BasePlayParamBuilder builder = new BasePlayParamBuilder();
        builder.setAlbumInfo(live.mLiveAlbum);
        builder.setFrom(live.mFrom);
        builder.setBuySource(live.mBuySource);
        builder.setTabSource(live.mTabSource);
        PlayParams params = new PlayParams();
        // Set explicitly so start uses LIVE even when the album does not report itself as a live
        // programme.
        params.sourceType = SourceType.LIVE;
        builder.setPlayParams(params);
        start(context, builder, PlayerActivity.PAGE_DETAIL);
    }

    @Override
    public void startAlbumDetailPage(Context context, AlbumDetailPlayParamBuilder builder) {
        start(context, builder, PlayerActivity.PAGE_DETAIL);
    }

    @Override
    public void startAlbumDetailPlayerPage(Context context, AlbumDetailPlayParamBuilder builder) {
        // Same as the detail page.
        startAlbumDetailPage(context, builder);
    }

    @Override
    public void startPage(Context context, BasePlayParamBuilder builder) {
        // A detail builder opens the detail page; any other builder, including a plain one, opens
        // the player page.
        if (builder instanceof AlbumDetailPlayParamBuilder) {
            startAlbumDetailPage(context, (AlbumDetailPlayParamBuilder) builder);
        } else {
            startPlayerPage(context, builder);
        }
    }

    /** The builder's values go into the intent under the player's extra names; a live album plays as a live source. */
    private void start(Context context, BasePlayParamBuilder builder, String page) {
        LogUtils.d(TAG, "start " + page + " from=" + builder.mFrom);
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(PlayerIntentConfig2.INTENT_PARAM_PAGENAME, page);
        intent.putExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO, builder.mAlbumInfo);
        intent.putExtra(PlayerIntentConfig2.ALBUM_DETAIL_VIEW_FROM, builder.mFrom);
        intent.putExtra(PlayerIntentConfig2.INTENT_PARAM_BUY_SOURCE, builder.mBuySource);
        intent.putExtra("tab_source", builder.mTabSource);
        intent.putExtra(PlayerIntentConfig2.INTENT_PARAM_EPISODE_PLAY_ORDER, builder.mPlayOrder);
        // Example: for a live album with no play params the type is LIVE; play params with
        // sourceType COMMON turn it into COMMON.
        SourceType type = builder.mAlbumInfo != null && builder.mAlbumInfo.isLiveProgram() ? SourceType.LIVE : SourceType.COMMON;
        if (builder.mPlayParams != null) {
            if (builder.mPlayParams.sourceType != null) {
                type = builder.mPlayParams.sourceType;
            }
            if (builder.mPlayParams.continuePlayList != null) {
                // Copied into an ArrayList, so the extra is an ArrayList whatever list type the
                // params hold; the index is sent only together with a playlist.
                intent.putExtra(PlayerIntentConfig2.INTENT_PARAM_PLAYLIST,
                        new ArrayList<Object>(builder.mPlayParams.continuePlayList));
                intent.putExtra(PlayerIntentConfig2.INTENT_PARAM_LISTINDEX, builder.mPlayParams.playIndex);
            }
        }
        intent.putExtra(PlayerIntentConfig2.INTENT_PARAM_VIDEO_TYPE, type);
        if (builder.mClearTaskFlag) {
            // Starts the page in a fresh task and clears the task's earlier activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (!(context instanceof Activity)) {
            // A context that is not an Activity, such as a service or the application, needs
            // NEW_TASK, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
