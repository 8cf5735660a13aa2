package com.norlelor.video.lib.share.common.configs;

/** Kinds of album views. */
public final class ViewConstant {
    private ViewConstant() {
    }

    /** Where an album poster is shown and which way up. */
    public enum AlbumViewType {
        VERTICAL, HORIZONTAL, DETAIL_VERTICAL, DETAIL_HORIZONAL, PLAYER_HORIZONAL, EXITDIALOG_VERTICAL,
        RECOMMEND_VERTICAL, RECOMMEND_HORIZONTAL
    }
}
