package com.norlelor.video.app.epg.ui.albumlist.init;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * One-time set-up a page showing album grids asks for before its first grid. The grids here load
 * their parts on first use, so it only records that it ran.
 */
public class AlbumListInitializer {
    private static final String TAG = "EPG/AlbumListInitializer";
    private static boolean initialized;

    public static synchronized void initialize() {
        if (!initialized) {
            initialized = true;
            LogUtils.d(TAG, "album list initialized");
        }
    }
}
