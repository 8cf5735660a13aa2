/*
 * Exit dialog for the album detail page: it posts analytics pingbacks and sends the user on
 * according to which button or item was pressed. The base dialog calls the overridden hooks. The
 * wait button only closes the dialog, and the exit hook closes it and finishes the host activity.
 * An item click launches the home page for position 0, or opens the clicked album in the player or
 * detail page. Each action and the show itself posts a pingback built from items read off the host
 * context, and that pingback is skipped when the context does not implement IPingbackContext.
 */
package com.norlelor.video.app.player.ui.widget;

import android.app.Activity;
import android.content.Context;

import com.norlelor.pingback.IPingbackContext;
import com.norlelor.pingback.PingbackFactory;
import com.norlelor.pingback.PingbackStore;
import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.albumdetail.DetailPageManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.utils.AlbumUtils;

public class DetailExitPageDialog extends BaseExitDialog
{
    private final String TAG = "DetailExitPageDialog";

    public DetailExitPageDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void exitActivity()
    {
        // Dismiss runs before anything else, so the dialog closes whatever the context type. When
        // the context is not an Activity nothing more happens, and the detail page manager is told
        // of the exit only after the activity has been asked to finish.
        dismiss();
        if (context instanceof Activity)
        {
            ((Activity) context).finish();
            DetailPageManager.getInstance().onPageExit();
        }
    }

    @Override
    protected void onWaitClick()
    {
        // Posts the click pingback, then closes the dialog without leaving the page.
        sendWaitButtonPingback();
        dismiss();
    }

    @Override
    protected void onItemClicked(IVideo data, int position)
    {
        // The pingback is posted first for every position, even when the item's album later turns
        // out to be null.
        sendContentItemPingback(data, position);
        // Position 0 is the home-page entry and needs no album; any other position is routed
        // through its album.
        if (0 == position)
        {
            openPlayer();
        } else
        {
            Album album = data.getAlbum();
            if (album != null)
            {
                dispatchAlbumJump(album);
            }else if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, ">> onItemClicked invalid data, index=" + position + ", data=" + data);
            }
        }
        // Dismiss runs on every path, including the logged case with no album, so a click always
        // closes the dialog.
        dismiss();
    }

    private void openPlayer()
    {
        // Hands the dialog's context to the home page launcher; the caller dismisses the dialog
        // afterwards.
        ServiceManager.getHomePageLauncher().startHomePage(context, true);
    }

    private void dispatchAlbumJump(Album album)
    {
        // The album info helper picks the target: PLAY opens the player page, DETAILS opens the
        // detail page, and any other kind only logs the album description, so the click then just
        // closes the dialog.
        IAlbumInfoHelper.JumpKind kind = ServiceManager2.getAlbumInfoHelper().getJumpKind(album);
        switch (kind) {
            case PLAY:
                gotoPlayerActivity(album);
                break;
            case DETAILS:
                gotoDetailActivity(album);
                break;
            default:
                LogUtils.e(TAG, "album is " + AlbumUtils.getAlbumDesc(album));
                break;
        }
    }

    private void gotoPlayerActivity(Album album) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> gotoPlayerActivity, album=" + album);
        }
        // A fresh PlayParams with the COMMON source type is attached; the from tag and the empty
        // buy source match those set for the detail page.
        BasePlayParamBuilder builder = new BasePlayParamBuilder();
        PlayParams params = new PlayParams();
        params.sourceType = SourceType.COMMON;
        builder.setPlayParams(params);
        builder.setAlbumInfo(album);
        builder.setFrom("detailplayer_exit");
        builder.setBuySource("");
        ServiceManager2.getPlayerPageProvider().startPlayerPage(context, builder);
    }

    private void gotoDetailActivity(Album album) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> gotoDetailActivity, album=" + album);
        }
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
        builder.setAlbumInfo(album);
        builder.setFrom("detailplayer_exit");
        builder.setBuySource("");
        // Only the detail route sets a tab source, here a fixed label.
        builder.setTabSource("其他");
        ServiceManager2.getPlayerPageProvider().startAlbumDetailPage(context, builder);
    }

    @Override
    public void show() {
        // The base dialog is shown before the show pingback, so the pingback is posted only once
        // show returns.
        super.show();
        sendShowPingback();
    }

    private void sendShowPingback() {
        // Without an IPingbackContext there are no page items to read, so the pingback is skipped
        // and only a debug line is written.
        if (!(context instanceof IPingbackContext))
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "sendExitDialogPageShowPingback, mContext is not instance of IPingbackContext!!");
            }
        } else {
            IPingbackContext pingbackContext = (IPingbackContext) context;
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "sendExitDialogPageShowPingback," + "pingbackContext.getItem(PingbackStore.NOW_C1.KEY) :" + pingbackContext.getItem("now_c1"));
            }
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "sendExitDialogPageShowPingback," + "pingbackContext.getItem(PingbackStore.C1.KEY) :" + pingbackContext.getItem("c1"));
            }
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "sendExitDialogPageShowPingback," + "pingbackContext.getItem(PingbackStore.QPLD.KEY) :" + pingbackContext.getItem("qpid"));
            }
            // The show event combines fixed PAGE_SHOW items with values copied from the host
            // context, with the block type set to exit.
            PingbackFactory.instance().createPingback(38)
                    .addItem(PingbackStore.PAGE_SHOW.BTSPTYPE.BSTP_1)
                    .addItem(pingbackContext.getItem("qtcurl"))
                    .addItem(pingbackContext.getItem("rfr"))
                    .addItem(pingbackContext.getItem("album_detail_e"))
                    .addItem(pingbackContext.getItem("now_c1"))
                    .addItem(pingbackContext.getItem("c1"))
                    .addItem(pingbackContext.getItem("qpid"))
                    .addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("exit"))
                    .post();
        }
    }

    private void sendWaitButtonPingback()
    {
        if (!(context instanceof IPingbackContext))
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "sendWaitButtonClickedPingback, mContext is not instance of IPingbackContext!!");
            }
        } else {
            IPingbackContext pingbackContext = (IPingbackContext) context;
            // The wait click sends an empty rtype and c1 and the rseat value wait, which set it
            // apart from content-item clicks.
            PingbackFactory.instance().createPingback(39)
                    .addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(""))
                    .addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE("exit"))
                    .addItem(PingbackStore.PAGE_CLICK.RTTYPE.RT_I)
                    .addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE("wait"))
                    .addItem(pingbackContext.getItem("rpage"))
                    .addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(""))
                    .addItem(pingbackContext.getItem("now_c1"))
                    .addItem(pingbackContext.getItem("now_qpid"))
                    .post();
        }
    }

    private void sendContentItemPingback(IVideo video, int position)
    {
        if (!(context instanceof IPingbackContext))
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "sendContentItemClickedPingback, mContext is not instance of IPingbackContext!!");
            }
        } else {
            IPingbackContext pingbackContext = (IPingbackContext) context;
            // For position 0 the rtype is a fixed label and c1 is empty; otherwise they carry the
            // album id and channel id. The rseat value is one-based: position 2 is sent as 3.
            PingbackFactory.instance().createPingback(39)
                    .addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(0 == position ? String.valueOf("首页") : (video.getAlbumId())))
                    .addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE("exit"))
                    .addItem(PingbackStore.PAGE_CLICK.RTTYPE.RT_I)
                    .addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(String.valueOf(position + 1)))
                    .addItem(pingbackContext.getItem("rpage"))
                    .addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(0 == position ? "" : String.valueOf(video.getChannelId())))
                    .addItem(pingbackContext.getItem("now_c1"))
                    .addItem(pingbackContext.getItem("now_qpid"))
                    .post();
        }
    }
}
