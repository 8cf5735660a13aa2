package com.norlelor.video.app.player.utils;

import android.content.Context;
import android.content.Intent;

import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;

/** Starts the pages the player leads to. */
public class PlayUtils {

    /**
     * Opens the membership purchase page for the album of a detail page. vipType: 1 to join, 0 for
     * an account that is VIP already; enterType: how it was entered (4 the VIP button, 21 the equity
     * picture); the page intent gives where the detail page came from and whether the album may be
     * played ("vipVideoAuthorized").
     */
    public static void startVipPage(Context context, Intent pageIntent, AlbumInfo albumInfo, int vipType,
            int enterType, boolean fromEquity) {
        WebIntentParams params = new WebIntentParams();
        params.enterType = enterType;
        params.vipType = String.valueOf(vipType);
        params.buyFrom = fromEquity ? "detail_equity" : "detail";
        params.from = pageIntent.getStringExtra(PlayerIntentConfig2.ALBUM_DETAIL_VIEW_FROM);
        params.buySource = pageIntent.getStringExtra(PlayerIntentConfig2.INTENT_PARAM_BUY_SOURCE);
        params.albumInfo = albumInfo == null ? null : albumInfo.getAlbum();
        params.isVipAuthorized = pageIntent.getBooleanExtra("vipVideoAuthorized", false);
        ServiceManager2.getWebEntry().startPurchasePage(context, params);
    }
}
