package com.norlelor.video.app.epg.ui.albumlist.utils;

import android.content.Context;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.video.app.epg.androidtv.AndroidTVUtils;

/** Opens what a clicked item names. */
public class ItemClickUtils {

    /** Opens the label's video, album or play list, tagged with the page it was clicked from. */
    public static void onLabelClick(Context context, ChannelLabel label, String title, String from, String buySource, PlayParams playParams) {
        AndroidTVUtils.openDetailOrPlay(context, label, from, 0, false, true);
    }
}
