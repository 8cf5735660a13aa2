package com.norlelor.video.app.epg.ui.albumlist.utils;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.InterfaceProvider;

/**
 * Opens the page an album list item leads to.
 */
public class ItemJumpUtils {
    /** Opens a play list page. */
    public static void startPlayList(Context context, String playListId, String title, String from, String resGroupId) {
        InterfaceProvider.getPlayListPageProvider().startPlayListPage(context, playListId, title, from, resGroupId);
    }
}
